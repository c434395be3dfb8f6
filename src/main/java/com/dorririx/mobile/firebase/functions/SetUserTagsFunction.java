/*
 * Parses the single argument as a JSON object of string tags into a Bundle, wraps it in
 * FirebaseUserTags and hands it to the context's setUserTags. Every parse failure becomes a
 * BelkaFirebaseException, whose message call returns to the caller as a string; on success the
 * result is null.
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
import com.dorririx.mobile.firebase.FirebaseUserTags;
import com.dorririx.mobile.firebase.exceptions.BelkaFirebaseException;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge for "set_user_tags". Returns null on success, or an error message string.
 */
public class SetUserTagsFunction implements FREFunction {

    /**
     * Expects exactly one argument, a JSON object text of tag name to string value.
     */
    private FirebaseUserTags parseParameters( FREObject[] freObjects ) throws BelkaFirebaseException {
        if ( freObjects.length != 1 ) {
            // Two arguments give "Argument count mismatch: expected 1, but got 2".
            throw new BelkaFirebaseException( String.format( "Argument count mismatch: expected 1, but got %d", freObjects.length ) );
        }
        String data;
        try {
            data = freObjects[ 0 ].getAsString();
        } catch ( FRETypeMismatchException ex ) {
            Log.e( "BelkaFirebase", "SetUserTagsFunction.parseParameters(): Argument #1 type mismatch.", ex );
            throw new BelkaFirebaseException( "Argument #1 type mismatch", ex );
        } catch ( Throwable thr ) {
            // Any other failure while reading the argument is reported as "Unknown error", with
            // the cause kept.
            Log.wtf( "BelkaFirebase", "SetUserTagsFunction.parseParameters(): Unexpected FRE error.", thr );
            throw new BelkaFirebaseException( "Unknown error", thr );
        }

        JSONObject jsonData;
        try {
            jsonData = new JSONObject( data );
        } catch ( JSONException ex ) {
            Log.e( "BelkaFirebase", "SetUserTagsFunction.parseParameters(): Invalid JSON.", ex );
            throw new BelkaFirebaseException( "Invalid JSON", ex );
        }

        Bundle tags = new Bundle();
        for ( Iterator< String > it = jsonData.keys(); it.hasNext(); ) {
            String tagName = it.next();
            Object tagValue = jsonData.opt( tagName );
            // Only string values are allowed, since each one becomes a user property.
            if ( ! ( tagValue instanceof String ) ) {
                // For {"level":5} the value is an Integer, so parsing fails with: User tag "level"
                // of illegal type java.lang.Integer. No tag is set at all, because setUserTags is
                // only reached after every tag passes.
                throw new BelkaFirebaseException( "User tag \"" + tagName + "\" of illegal type "
                        + tagValue.getClass().getCanonicalName() );
            }
            tags.putString( tagName, ( String ) tagValue );
        }
        return new FirebaseUserTags( tags );
    }

    public FREObject call( FREContext context, FREObject[] freObjects ) {

        // The cast assumes the context came from this extension.
        BelkaFirebaseContext bfc = ( BelkaFirebaseContext) context;
        try {
            bfc.setUserTags( parseParameters( freObjects ) );
            return null;
        } catch ( BelkaFirebaseException ex ) {
            try {
                Log.e( "BelkaFirebase", "SetUserTagsFunction.call(): Failed to set user tags, cause: " + ex.getMessage() );
                return FREObject.newObject( ex.getMessage() );
            } catch ( FREWrongThreadException ex1 ) {
                // If even the message can't be wrapped, execution falls through to the final
                // return null, which looks the same as success to the caller.
                Log.wtf( "BelkaFirebase", "SetUserTagsFunction.call(): FREFunction called outside of the main thread.", ex1 );
            }
        }
        return null;
    }


}
