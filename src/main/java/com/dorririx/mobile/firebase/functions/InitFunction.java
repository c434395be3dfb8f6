/*
 * Bridges the runtime's "init" call to BelkaFirebaseContext.init(), which creates the
 * FirebaseAnalytics instance that the other functions need. Success returns null, and any failure
 * returns its message as a string.
 */
package com.dorririx.mobile.firebase.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.dorririx.mobile.firebase.BelkaFirebaseContext;

public class InitFunction implements FREFunction { 

    public static final String NAME = "init";

    public FREObject call( FREContext context, FREObject[] freObjects ) {

        BelkaFirebaseContext bfc = ( BelkaFirebaseContext) context;
        try {
            bfc.init();
            return null;
        } catch ( Throwable thr ) {
            try {
                return FREObject.newObject( thr.getMessage() );
            } catch( FREWrongThreadException ex ) {
                Log.wtf( "BelkaFirebase", "FREFunction called outside of the main thread.", ex );
            }
        }
        return null;
    }
}
