/*
 * Bridges the runtime's "enable" call to BelkaFirebaseContext.enable(), which turns analytics
 * collection on. Success returns null. If Firebase is not initialized, the exception message goes
 * back to the caller as a string.
 */
package com.dorririx.mobile.firebase.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.dorririx.mobile.firebase.BelkaFirebaseContext;
import com.dorririx.mobile.firebase.exceptions.BelkaFirebaseException;

public class EnableFunction implements FREFunction {

    public static final String NAME = "enable";

    public FREObject call( FREContext context, FREObject[] freObjects ) {

        BelkaFirebaseContext bfc = ( BelkaFirebaseContext) context;
        try {
            // There is no return here; on success, control falls through to the final return null.
            bfc.enable();

        } catch ( BelkaFirebaseException ex ) {
            try {
                Log.e( "BelkaFirebase", "EnableFunction.call(): Firebase is not initialized." );
                return FREObject.newObject( ex.getMessage() );
            } catch ( FREWrongThreadException ex1 ) {
                Log.wtf( "BelkaFirebase", "EnableFunction.call(): FREFunction called outside of the main thread.", ex1 );
            }
        }
        return null;
    }


}
