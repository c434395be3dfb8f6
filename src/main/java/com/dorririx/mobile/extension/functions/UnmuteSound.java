/*
 * Looks up a media player by name in the shared SoundMap and sets both channel volumes back to
 * one; a name with no player is skipped.
 */
package com.dorririx.mobile.extension.functions;

import android.media.MediaPlayer;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.SoundMap;

/**
 * Restores a sound started by PalySound; it keeps playing to full volume.
 */
public class UnmuteSound implements FREFunction {

	private static final String TAG = "BelkaNativeService_UnmuteSound";
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		// Any failure, such as a missing or non-String first argument, is only logged; the result
		// is null either way.
		try {
			
			String name = args[0].getAsString();
			MediaPlayer player = SoundMap.sounds.get(name);
			
			if (player != null) {
				player.setVolume(1f, 1f);
			}
			
		} catch (Exception e) {
			Log.i(TAG, e.getMessage(), e);
		}
		
		return null;
	}

}
