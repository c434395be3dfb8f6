/*
 * Implements the runtime's "set_screen" call. It reads one string argument, the screen name, and
 * passes it to BelkaFirebaseContext.setScreen. Argument errors and a missing Firebase instance
 * both go back to the caller as their exception message string. Null means the screen was set or
 * the error string could not be created. The log lines here carry the text "LogEventFunction"
 * rather than this class's name, so search for them by that text.
 */
package com.dorririx.mobile.firebase.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.dorririx.mobile.firebase.BelkaFirebaseContext;
import com.dorririx.mobile.firebase.exceptions.BelkaFirebaseException;

public class SetScreenFunction implements FREFunction {

    public static final String NAME = "set_screen";


    /**
     * Exactly one argument is accepted. For example, two arguments give "Argument count mismatch:
     * expected 1, but got 2".
     */
    private String parseParameters( FREObject[] freObjects ) throws BelkaFirebaseException {
        if ( freObjects.length != 1 ) {
            throw new BelkaFirebaseException( String.format( "Argument count mismatch: expected 1, but got %d", freObjects.length ) );
        }
        String screenName;
        try {
            // A non-string argument raises FRETypeMismatchException, reported as "Argument #1 type
            // mismatch". Any other FRE failure becomes "Unknown error".
            screenName = freObjects[ 0 ].getAsString();
        } catch ( FRETypeMismatchException ex ) {
            Log.e( "BelkaFirebase", "LogEventFunction.parseParameters(): Argument #1 type mismatch.", ex );
            throw new BelkaFirebaseException( "Argument #1 type mismatch", ex );
        } catch ( Throwable thr ) {
            Log.wtf( "BelkaFirebase", "LogEventFunction.parseParameters(): Unexpected FRE error.", thr );
            throw new BelkaFirebaseException( "Unknown error", thr );
        }
        return screenName;
    }

    public FREObject call( FREContext context, FREObject[] freObjects ) {

        BelkaFirebaseContext bfc = ( BelkaFirebaseContext) context;
        String screenName;
        try {
            // Parsing runs before the Firebase check, so a bad argument is reported even when
            // init() has not run.
            screenName = parseParameters( freObjects );
        } catch ( BelkaFirebaseException ex ) {
            try {
                Log.e( "BelkaFirebase", "LogEventFunction.call(): Failed to parse input parameters, cause: " + ex.getMessage() );
                return FREObject.newObject( ex.getMessage() );
            } catch ( FREWrongThreadException ex1 ) {
                Log.wtf( "BelkaFirebase", "LogEventFunction.call(): FREFunction called outside of the main thread.", ex1 );
            }
            return null;
        }

        try {
            // Throws when the FirebaseAnalytics instance is null, that is, before init() or after
            // dispose().
            bfc.setScreen( screenName );
            return null;
        } catch ( BelkaFirebaseException ex ) {
            try {
                Log.e( "BelkaFirebase", "LogEventFunction.call(): Failed to parse input parameters, cause: " + ex.getMessage() );
                return FREObject.newObject( ex.getMessage() );
            } catch ( FREWrongThreadException ex1 ) {
                Log.wtf( "BelkaFirebase", "LogEventFunction.call(): FREFunction called outside of the main thread.", ex1 );
            }
        }
        return null;
    }




}
