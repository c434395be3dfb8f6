package com.dorririx.mobile.firebase;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * Extension initializer. One context is created and reused for every call, whatever type is
 * passed; dispose clears it.
 */
public class BelkaFirebaseExtension implements FREExtension {

    private BelkaFirebaseContext _context;

    public FREContext createContext( String contextType ) {
        Log.i( "BelkaFirebase", "BelkaFirebaseExtension.createContext(): " + contextType );
        if ( _context == null ) _context = new BelkaFirebaseContext();
        return _context;
    }

    public void dispose() {
        Log.i( "BelkaFirebase", "BelkaFirebaseExtension.dispose()" );
        if ( _context != null ) _context.dispose();
        _context = null;
    }

    public void initialize() {
        Log.i( "BelkaFirebase", "BelkaFirebaseExtension.initialize()" );
    }


}
