/*
 * Queues sound pool playback for a batch of ids from ActionScript, filling in full volume on both
 * channels, no loop and normal rate.
 */
package com.velvaren.nativeExtensions.anesounds.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.velvaren.nativeExtensions.anesounds.ANESoundsContext;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundPlayTask;

/**
 * PlaySoundSimple
 * Play sound function by it's id, with default volume, no loop and normal rate.
 */
public class PlaySoundSimple implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        ANESoundsContext anesContext = (ANESoundsContext) context;

        try {
            // Index 0 holds the count and each following argument is one id, so three sounds read
            // indices 1 to 3.
            int count = (freObjects[0].getAsInt());
            int cntr = 1;
            for (int i = 0; i < count; i++) {

                int id = (freObjects[cntr++].getAsInt());

                // The arguments after the id are uri null, left and right volume 1, loop 0 and
                // rate 1.
                SoundPlayTask task = new SoundPlayTask(id, null, 1, 1, 0, 1);
                anesContext.soundThread.playSoundAsync(task);
            }
        } catch (Exception ex) {
            Log.e("ANESounds", "Exception requesting sound play", ex);
        }
        return null;
    }

}
