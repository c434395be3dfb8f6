/*
 * Queues an unmute of all sounds on the context's sound thread and returns null before it runs.
 * Any failure is only logged.
 */
package com.velvaren.nativeExtensions.anesounds.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.velvaren.nativeExtensions.anesounds.ANESoundsContext;

/**
 * UnMuteAllSounds
 * Queues a unmute of all media player sounds.
 */
public class UnMuteAllSounds implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        try {
            ((ANESoundsContext) context).soundThread.unMuteAllSoundsAsync();
        } catch (Exception ex) {
            Log.e("ANESounds", "Exception requesting sound unmute", ex);
        }
        return null;
    }

}
