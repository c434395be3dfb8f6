package com.velvaren.nativeExtensions.anesounds.functions;

import android.media.SoundPool;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.velvaren.nativeExtensions.anesounds.ANESoundsContext;
import com.velvaren.nativeExtensions.anesounds.functions.thread.SoundThread;

/**
 * Initialize
 * Sets up the context and starts the sound thread on a new pool.
 */
public class Initialize implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] freObjects) {
        ANESoundsContext anesContext = (ANESoundsContext) context;
        try {
            // The only argument is the number of streams the pool plays at once.
            int maxStreams = freObjects[0].getAsInt();

            ANESoundsContext.context = context.getActivity().getApplicationContext();
            ANESoundsContext.instance = anesContext;
            anesContext.soundThread = new SoundThread(new SoundPool.Builder().setMaxStreams(maxStreams).build());
            anesContext.soundThread.start();
        } catch (Exception ex) {
            Log.e("ANESounds", "Exception initializing", ex);
        }
        return null;
    }

}
