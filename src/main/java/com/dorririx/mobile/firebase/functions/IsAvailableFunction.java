/*
 * Answers the runtime's "is_available" call with a Boolean from BelkaFirebaseContext.available().
 */
package com.dorririx.mobile.firebase.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.dorririx.mobile.firebase.BelkaFirebaseContext;

public class IsAvailableFunction implements FREFunction {

    public static final String NAME = "is_available";

    public FREObject call( FREContext context, FREObject[] freObjects ) {

        BelkaFirebaseContext bfc = ( BelkaFirebaseContext) context;
        // available() logs any lookup error and returns false, so this call needs no exception
        // handling of its own.
        Boolean result = bfc.available();
        try {
            if (result) {
                return FREObject.newObject( true );
            }
            return FREObject.newObject( false );
        } catch ( FREWrongThreadException ex ) {
            Log.wtf( "BelkaFirebase", "IsAvailableFunction.call(): FREFunction called outside of the main thread.", ex );
        }
        // Reached only when the Boolean cannot be created, so null here means neither true nor
        // false.
        return null;
    }


}
