/*
 * Acts as the runtime extension context for Firebase Analytics. It hands the runtime a table of
 * named functions, and those functions call back into its methods. init() creates the
 * FirebaseAnalytics instance and dispose() clears it. enable, disable, logEvent, setScreen and
 * setUserTags throw BelkaFirebaseException while the instance is null, so init() must run before
 * them. available() only checks whether the Google Play services package is installed and enabled.
 */
package com.dorririx.mobile.firebase;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.dorririx.mobile.firebase.exceptions.BelkaFirebaseException;
import com.dorririx.mobile.firebase.functions.DisableFunction;
import com.dorririx.mobile.firebase.functions.EnableFunction;
import com.dorririx.mobile.firebase.functions.InitFunction;
import com.dorririx.mobile.firebase.functions.IsAvailableFunction;
import com.dorririx.mobile.firebase.functions.LogEventFunction;
import com.dorririx.mobile.firebase.functions.SetScreenFunction;
import com.dorririx.mobile.firebase.functions.SetUserTagsFunction;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class BelkaFirebaseContext extends FREContext {

    /**
     * Null until init() runs and again after dispose(). Each method that uses it checks for null
     * first.
     */
    private FirebaseAnalytics _firebaseAnalytics = null;

    /**
     * Static, so the function table built by the first getFunctions() call is shared by every
     * instance of this context.
     */
    private static Map< String, FREFunction > _functions;
    
    public boolean available() {
        try {
            // Any failure here, such as the package not being installed, is caught below and
            // reported as unavailable.
            ApplicationInfo info = getActivity().getPackageManager().getPackageInfo( "com.google.android.gms", 0 ).applicationInfo;
            if (info.enabled) {
                Log.d( "BelkaFirebase", "BelkaFirebaseContext.available(): Play Services available." );
                return true;
            }
        } catch ( Throwable thr ) {}
        Log.w( "BelkaFirebase", "BelkaFirebaseContext.available(): Play Services unavailable." );
        return false;
    }

    public void disable() throws BelkaFirebaseException {
        if ( _firebaseAnalytics == null ) throw new BelkaFirebaseException( "Firebase is not initialized" );
        _firebaseAnalytics.setAnalyticsCollectionEnabled( false );
    }

    @Override
    public void dispose() {
        _firebaseAnalytics = null;
    }

    public void enable() throws BelkaFirebaseException {
        if ( _firebaseAnalytics == null ) throw new BelkaFirebaseException( "Firebase is not initialized" );
        _firebaseAnalytics.setAnalyticsCollectionEnabled( true );
    }

    @Override
    public Map< String, FREFunction > getFunctions() {
        // Built lazily, once. set_user_tags is registered under a literal name, while the other
        // functions use each class's NAME constant.
        if ( _functions == null ) {
            _functions = new HashMap< String, FREFunction >();
            _functions.put( IsAvailableFunction.NAME, new IsAvailableFunction() );
            _functions.put( InitFunction.NAME, new InitFunction() );
            _functions.put( EnableFunction.NAME, new EnableFunction() );
            _functions.put( DisableFunction.NAME, new DisableFunction() );
            _functions.put( LogEventFunction.NAME, new LogEventFunction() );
            _functions.put( "set_user_tags", new SetUserTagsFunction() );
            _functions.put( SetScreenFunction.NAME, new SetScreenFunction() );
        }
        return _functions;
    }

    public void init() {
        // Calling init() again after dispose() sets the instance again, which makes the methods
        // below usable once more.
        _firebaseAnalytics = FirebaseAnalytics.getInstance( getActivity() );
    }

    public void logEvent( FirebaseEvent event ) throws BelkaFirebaseException {
        if ( _firebaseAnalytics == null ) throw new BelkaFirebaseException( "Firebase is not initialized" );
        _firebaseAnalytics.logEvent( event.name(), event.data() );
    }

    public void setScreen( String screenName ) throws BelkaFirebaseException {
        if ( _firebaseAnalytics == null ) throw new BelkaFirebaseException( "Firebase is not initialized" );
        // No screen class override is passed, only the activity and the name.
        _firebaseAnalytics.setCurrentScreen( getActivity(), screenName, null );
    }

    public void setUserTags( FirebaseUserTags tags ) throws BelkaFirebaseException {
        if ( _firebaseAnalytics == null ) throw new BelkaFirebaseException( "Firebase is not initialized" );
        // Each value is cast to String, so a tag bundle that holds a value of another type throws
        // ClassCastException in this loop.
        Bundle data = tags.data();
        for ( String key : data.keySet() ) {
            _firebaseAnalytics.setUserProperty( key, ( String ) data.get( key ) );
        }
    }


}
