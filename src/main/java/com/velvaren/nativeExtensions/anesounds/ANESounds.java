/*
 * Hands out a fresh ANESoundsContext on every createContext call, whatever the type string.
 * initialize and dispose only write a log line.
 */
package com.velvaren.nativeExtensions.anesounds;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * ANESounds
 * Extension initializer, gives the context with the sound functions.
 */
public class ANESounds implements FREExtension {

    @Override
    public void initialize() {
        Log.i("ANESounds", "extension initialized");
    }

    @Override
    public FREContext createContext(String contextType) {
        return new ANESoundsContext();
    }

    @Override
    public void dispose() {
        Log.i("ANESounds", "extension disposed");
    }

}
