/*
 * In this stub each call only logs its arguments under the tag FirebaseAnalytics and getInstance
 * ignores its context, whereas the real Firebase Analytics records and uploads the data.
 */
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics, which can't be had here: it logs what it is given under the
 * tag "FirebaseAnalytics", each event value with its type.
 */
public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance( Context context ) {
        if ( instance == null ) instance = new FirebaseAnalytics();
        return instance;
    }

    public void setAnalyticsCollectionEnabled( boolean enabled ) {
        Log.i( TAG, "setAnalyticsCollectionEnabled " + enabled );
    }

    public void logEvent( String name, Bundle params ) {
        StringBuilder text = new StringBuilder( "logEvent " + name );
        if ( params != null ) {
            for ( String key : params.keySet() ) {
                Object value = params.get( key );
                text.append( ' ' ).append( key ).append( '=' ).append( value );
                if ( value != null ) text.append( " (" ).append( value.getClass().getSimpleName() ).append( ')' );
            }
        }
        Log.i( TAG, text.toString() );
    }

    public void setCurrentScreen( Activity activity, String screenName, String screenClassOverride ) {
        Log.i( TAG, "setCurrentScreen " + screenName + " " + screenClassOverride );
    }

    public void setUserProperty( String name, String value ) {
        Log.i( TAG, "setUserProperty " + name + "=" + value );
    }
}
