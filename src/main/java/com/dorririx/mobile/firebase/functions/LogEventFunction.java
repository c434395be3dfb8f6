/*
 * Implements the runtime's "log_event" call. It reads an event name and a JSON object string,
 * converts the JSON into a Bundle, validates it as a FirebaseEvent and passes it to
 * BelkaFirebaseContext.logEvent. If a stage fails, its exception message goes back to the caller
 * as a string and the call stops. Null means the event was logged, or that an error string could
 * not be created. parseParameters checks only the argument shape and JSON value types;
 * FirebaseEvent.validate checks names, counts and lengths and converts values.
 */
package com.dorririx.mobile.firebase.functions;

import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.dorririx.mobile.firebase.BelkaFirebaseContext;
import com.dorririx.mobile.firebase.FirebaseEvent;
import com.dorririx.mobile.firebase.exceptions.BelkaFirebaseException;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEventFunction implements FREFunction {

    public static final String NAME = "log_event";

    /**
     * Expects exactly two string arguments: the event name and a JSON object text, for example
     * ("level_up", "{\"level\":3}").
     */
    private FirebaseEvent parseParameters( FREObject[] freObjects ) throws BelkaFirebaseException {
        if ( freObjects.length != 2 ) {
            throw new BelkaFirebaseException( String.format( "Argument count mismatch: expected 2, but got %d", freObjects.length ) );
        }
        String eventName;
        try {
            eventName = freObjects[ 0 ].getAsString();
        } catch ( FRETypeMismatchException ex ) {
            Log.e( "BelkaFirebase", "LogEventFunction.parseParameters(): Argument #1 type mismatch.", ex );
            throw new BelkaFirebaseException( "Argument #1 type mismatch", ex );
        } catch ( Throwable thr ) {
            Log.wtf( "BelkaFirebase", "LogEventFunction.parseParameters(): Unexpected FRE error.", thr );
            throw new BelkaFirebaseException( "Unknown error", thr );
        }
        String data;
        try {
            data = freObjects[ 1 ].getAsString();
        } catch ( FRETypeMismatchException ex ) {
            Log.e( "BelkaFirebase", "LogEventFunction.parseParameters(): Argument #2 type mismatch.", ex );
            throw new BelkaFirebaseException( "Argument #2 type mismatch", ex );
        } catch ( Throwable thr ) {
            Log.wtf( "BelkaFirebase", "LogEventFunction.parseParameters(): Unexpected FRE error.", thr );
            throw new BelkaFirebaseException( "Unknown error", thr );
        }

        Log.d( "BelkaFirebase", "LogEventFunction.parseParameters(): event=" + eventName + ", data=" + data );

        JSONObject jsonData;
        try {
            // The text must be a JSON object. For example, "[1,2]" fails here with "Invalid JSON".
            jsonData = new JSONObject( data );
        } catch ( JSONException ex ) {
            Log.e( "BelkaFirebase", "LogEventFunction.parseParameters(): Invalid JSON.", ex );
            throw new BelkaFirebaseException( "Invalid JSON", ex );
        }

        Bundle parameters = new Bundle();

        // Each JSON key becomes one Bundle entry through a put for its type, so numbers stay
        // numbers for validate() to convert.
        for ( Iterator< String > it = jsonData.keys(); it.hasNext(); ) {
            String parameterName = it.next();
            Object parameterValue = jsonData.opt( parameterName );
            // JSON null is stored as JSONObject.NULL, not Java null, so it passes this check and
            // reaches the illegal-type branch below.
            if ( parameterValue == null ) continue;

            if ( parameterValue instanceof String ) {
                parameters.putString( parameterName, ( String ) parameterValue );
            } else if ( parameterValue instanceof Boolean ) {
                parameters.putBoolean( parameterName, ( Boolean ) parameterValue );
            } else if ( parameterValue instanceof Byte ) {
                parameters.putByte( parameterName, ( Byte ) parameterValue );
            } else if ( parameterValue instanceof Integer ) {
                parameters.putInt( parameterName, ( Integer ) parameterValue );
            } else if ( parameterValue instanceof Long ) {
                parameters.putLong( parameterName, ( Long ) parameterValue );
            } else if ( parameterValue instanceof Float ) {
                parameters.putFloat( parameterName, ( Float ) parameterValue );
            } else if ( parameterValue instanceof Double ) {
                parameters.putDouble( parameterName, ( Double ) parameterValue );
            } else {
                // Nested objects and arrays, such as {"a":[1]}, end parsing here.
                Log.e( "BelkaFirebase", "LogEventFunction.parseParameters(): "
                        + "Event \"" + eventName + "\" has parameter \"" + parameterName + "\" of illegal type "
                        + parameterValue.getClass().getCanonicalName() + "." );
                throw new BelkaFirebaseException( "Event \"" + eventName + "\" has parameter \"" + parameterName + "\" of illegal type "
                        + parameterValue.getClass().getCanonicalName() );
            }
        }

        return new FirebaseEvent( eventName, parameters );
    }

    /**
     * The three stages run in order and each returns early on failure, so logEvent is reached only
     * with a parsed and validated event.
     */
    public FREObject call( FREContext context, FREObject[] freObjects ) {

        BelkaFirebaseContext bfc = ( BelkaFirebaseContext) context;
        FirebaseEvent event;
        try {
            event = parseParameters( freObjects );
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
            // validate() can rewrite values in the bundle before logging. For example, Integer 3
            // becomes long 3.
            event.validate();
        } catch ( BelkaFirebaseException ex ) {
            try {
                Log.e( "BelkaFirebase", "LogEventFunction.call(): Failed to validate event, cause: " + ex.getMessage() );
                return FREObject.newObject( ex.getMessage() );
            } catch ( FREWrongThreadException ex1 ) {
                Log.wtf( "BelkaFirebase", "LogEventFunction.call(): FREFunction called outside of the main thread.", ex1 );
            }
            return null;
        }

        try {
            // Fails only when the FirebaseAnalytics instance is null, that is, before init() or
            // after dispose().
            bfc.logEvent( event );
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
