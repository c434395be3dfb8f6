/*
 * Turns a batch of play requests from ActionScript into play tasks and hands each one to the sound
 * thread's queue, which later chooses between the sound pool and a media player by id.
 */
package com.velvaren.nativeExtensions.anesounds.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.velvaren.nativeExtensions.anesounds.ANESoundsContext;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundPlayTask;

/**
 * PlaySound
 * Play sound function by it's id or url.
 */
public class PlaySound implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        ANESoundsContext anesContext = (ANESoundsContext) context;

        try {
            // After the count at index 0, each sound takes six values in order (id, uri, loop,
            // left volume, right volume, rate), so two sounds read indices 1 to 12.
            int count = (freObjects[0].getAsInt());
            int cntr = 1;
            for (int i = 0; i < count; i++) {

                int id = (freObjects[cntr++].getAsInt());
                String uri = (freObjects[cntr++].getAsString());
                int loop = (freObjects[cntr++].getAsInt());
                // ActionScript numbers arrive as doubles and are narrowed to the floats the task
                // holds.
                float leftVolume = (float) (freObjects[cntr++].getAsDouble());
                float rightVolume = (float) (freObjects[cntr++].getAsDouble());
                float playbackRate = (float) (freObjects[cntr++].getAsDouble());


                SoundPlayTask task = new SoundPlayTask(id, uri, leftVolume,
                        rightVolume, loop, playbackRate);
                anesContext.soundThread.playSoundAsync(task);
            }
        } catch (Exception ex) {
            Log.e("ANESounds", "Exception requesting sound play", ex);
        }
        return null;
    }

}
