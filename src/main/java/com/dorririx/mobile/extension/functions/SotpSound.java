/*
 * Stops and releases the MediaPlayer that PalySound stored under the given name, then removes it
 * from SoundMap.sounds so the name can be started again.
 */
package com.dorririx.mobile.extension.functions;

import android.media.MediaPlayer;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.SoundMap;

public class SotpSound implements FREFunction {

	private static final String TAG = "BelkaNativeService_SotpSound";
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		
		try {
			
			String name = args[0].getAsString();
			MediaPlayer player = SoundMap.sounds.get(name);
			
			// An unknown name finds no player, and the call does nothing.
			if (player != null) {
				player.stop();
				player.release();
				SoundMap.sounds.remove(name);
			}			
			
			
		} catch (Exception e) {
			Log.i(TAG, e.getMessage(), e);
		}
		
		return null;
	}

}
