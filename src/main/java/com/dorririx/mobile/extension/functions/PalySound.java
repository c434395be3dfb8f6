/*
 * Starts playback of a sound and registers its MediaPlayer under a caller-chosen name in the
 * shared SoundMap.sounds map, where SotpSound later finds, stops and releases it. The arguments
 * are the name, a source URL and a looping flag, and the call always returns null.
 */
package com.dorririx.mobile.extension.functions;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.SoundMap;

public class PalySound implements FREFunction {
    private static final String TAG = "BelkaNativeService_PalySound";

    private Context getContext(FREContext context) {
        return context.getActivity().getApplicationContext();
    }

    @Override
	public FREObject call(FREContext context, FREObject[] args) {
		MediaPlayer player = null;
		try {

            Context ctx = getContext(context);
			String name = args[0].getAsString();
			String assetURL = args[1].getAsString();
			Boolean needReset = args[2].getAsBool();

			// A name that is already present is left playing and the call does nothing, so
			// starting it again needs a stop first.
			if (SoundMap.sounds.containsKey(name)) {
				return null;
			}

            player = new MediaPlayer();
            if (assetURL.startsWith("app:/")) {
                AssetManager assetManager = ctx.getAssets();
                // Strips the five-character "app:/" prefix, so "app:/sfx/a.mp3" opens the packaged
                // asset "sfx/a.mp3". Any other URL goes straight to setDataSource.
                String filename = assetURL.substring(5);

                AssetFileDescriptor afd = assetManager.openFd(filename);

                try {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                } finally {
                    afd.close();
                }
            } else {
                player.setDataSource(assetURL);
            }
			
			// prepare is synchronous, so the calling thread waits until the source is ready to
			// play.
			player.prepare();
			player.setLooping(needReset);
			player.start();
			
			SoundMap.sounds.put(name, player);
			
		} catch (Exception e) {
			Log.i(TAG, e.getMessage(), e);
			// A player created before the failure is released so its media resources are not kept.
			if (player != null) player.release();
		}		
		
		return null;
	}

}
