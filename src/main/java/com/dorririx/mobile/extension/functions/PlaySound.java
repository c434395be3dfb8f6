/*
 * Starts playback of a sound for the runtime and keeps the player in the shared SoundMap.sounds
 * map under an id the caller gives. The arguments are the id, a source URL and a loop flag, read
 * in that order. URLs starting with "app:/" are opened from the app's assets, and any other URL is
 * passed to MediaPlayer as it is.
 */
package com.dorririx.mobile.extension.functions;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.SoundMap;

public class PlaySound implements FREFunction {

    private static final String TAG = "BelkaNativeService_PlaySound";

    private Context getContext( FREContext context ) {
        return context.getActivity().getApplicationContext();
    }

    @Override
    public FREObject call( FREContext context, FREObject[] freObjects ) {

        MediaPlayer mp = null;
        try {
            Context ctx = getContext( context );  
            String soundId = freObjects[ 0 ].getAsString();
            String url = freObjects[ 1 ].getAsString();
            Boolean autoRepeat = freObjects[ 2 ].getAsBool();

            // A call with an id already in the map is ignored, so there is at most one stored
            // player per id. The existing player is left untouched.
            if ( SoundMap.sounds.containsKey( soundId ) ) {
            	return null;
            }
            
            mp = new MediaPlayer();

            if ( url.startsWith( "app:/" ) ) {
                // Dropping the five characters of "app:/" gives the asset path. For example,
                // "app:/sounds/a.mp3" becomes "sounds/a.mp3".
                String short_url = url.substring( 5 );
                AssetFileDescriptor afd = ctx.getAssets().openFd( short_url );
                try {
                    mp.setDataSource( afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength() );
                } finally {
                    // The asset descriptor is closed even when setDataSource throws.
                    afd.close();
                }
            } else {
                mp.setDataSource( url );
            }
            // prepare() loads synchronously, so the sound is ready on the calling thread before
            // looping is set and start() runs.
            mp.prepare();
            mp.setLooping( autoRepeat );
            mp.start();            

            // The player is stored only after start() succeeds. A failed attempt leaves no entry
            // for the id, so a later call with the same id can try again.
            SoundMap.sounds.put( soundId, mp );
        } catch ( Exception e ) {
            // Every failure is logged and its player released. The caller always receives null.
            Log.i( TAG, e.getMessage(), e );
            if ( mp != null ) mp.release();
        }
        return null;
    }
    

}
