/*
 * Asks the context's sound thread to mute all sounds and returns null at once, without waiting for
 * the mute to happen. The thread is the one Initialize starts, and any exception is only logged.
 */
package com.velvaren.nativeExtensions.anesounds.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.velvaren.nativeExtensions.anesounds.ANESoundsContext;

/**
 * MuteAllSounds
 * Queues a mute of all media player sounds.
 */
public class MuteAllSounds implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        try {
            ((ANESoundsContext) context).soundThread.muteAllSoundsAsync();
        } catch (Exception ex) {
            Log.e("ANESounds", "Exception requesting sound mute", ex);
        }
        return null;
    }

}
