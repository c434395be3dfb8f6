/*
 * Bridges the runtime's "disable" call to BelkaFirebaseContext.disable(), which turns analytics
 * collection off. Success returns null. If Firebase is not initialized, the exception message goes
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

public class DisableFunction implements FREFunction {

    public static final String NAME = "disable";

    public FREObject call( FREContext context, FREObject[] freObjects ) {
        // The cast requires the context to be a BelkaFirebaseContext, the class whose
        // getFunctions() registers this function.
        BelkaFirebaseContext bfc = ( BelkaFirebaseContext) context;
        try {
            bfc.disable();
            return null;
        } catch ( BelkaFirebaseException ex ) {
            try {
                Log.e( "BelkaFirebase", "DisableFunction.call(): Firebase is not initialized." );
                // If this string cannot be created off the main thread, the error is logged and
                // null is returned, the same value as success.
                return FREObject.newObject( ex.getMessage() );
            } catch ( FREWrongThreadException ex1 ) {
                Log.wtf( "BelkaFirebase", "DisableFunction.call(): FREFunction called outside of the main thread.", ex1 );
            }
        }
        return null;
    }


}
