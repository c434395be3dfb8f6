/*
 * Reads a count, then an id and a uri for each sound, and queues one SoundStopTask per sound on
 * the context's sound thread. It returns null without waiting for the stops.
 */
package com.velvaren.nativeExtensions.anesounds.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.velvaren.nativeExtensions.anesounds.ANESoundsContext;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundStopTask;

/**
 * StopSound
 * Stop sound function by it's id or url.
 */
public class StopSound implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        ANESoundsContext anesContext = (ANESoundsContext) context;

        try {
            // Arguments are a count, then two per sound: id, uri.
            int count = (freObjects[0].getAsInt());
            // Starts at 1 because index 0 holds the count.
            int cntr = 1;
            for (int i = 0; i < count; i++) {

                // For the arguments 2, 8, "", -1, "x.ogg" this queues stops for pooled id 8 and
                // for the player of x.ogg. Too few arguments end the loop with an exception after
                // the earlier stops are already queued.
                int id = (freObjects[cntr++].getAsInt());
                String uri = (freObjects[cntr++].getAsString());

                anesContext.soundThread.stopSoundAsync(new SoundStopTask(id, uri));
            }
        } catch (Exception ex) {
            Log.e("ANESounds", "Exception requesting sound stop", ex);
        }
        return null;
    }

}
