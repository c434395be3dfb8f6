/*
 * Receives a batch of sound load requests from ActionScript and queues each one on the context's
 * sound thread, returning at once while the loading happens on that thread.
 */
package com.velvaren.nativeExtensions.anesounds.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.velvaren.nativeExtensions.anesounds.ANESoundsContext;
import com.velvaren.nativeExtensions.anesounds.functions.model.SoundLoadTask;

/**
 * LoadSoundToPool
 * Function that loads sounds into pool.
 */
public class LoadSoundToPool implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        ANESoundsContext anesContext = (ANESoundsContext) context;
        try {
            // Arguments are flat: index 0 holds the count, then three values per sound (uri, id,
            // native path), so a count of 2 reads indices 1 to 6.
            int count = (freObjects[0].getAsInt());
            int cntr = 1;
            for (int a = 0; a < count; a++) {

                String uri = (freObjects[cntr++].getAsString());
                int id = freObjects[cntr++].getAsInt();
                String nativePath = freObjects[cntr++].getAsString();

                SoundLoadTask task = new SoundLoadTask(id, uri, nativePath);
                anesContext.soundThread.loadSoundAsync(task);
            }
        } catch (Exception ex) {
            Log.e("ANESounds", "Exception requesting sound load to pool", ex);
        }

        return null;
    }

}
