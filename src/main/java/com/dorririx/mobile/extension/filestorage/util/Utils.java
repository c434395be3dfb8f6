/*
 * Helpers for the native extension. One method wraps a string as an FREObject to return to the
 * runtime. The other moves a file by copying its bytes through file channels and then deleting the
 * source. The two methods share no state.
 */
package com.dorririx.mobile.extension.filestorage.util;

import android.util.Log;

import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class Utils {

    /**
     * Returns null instead of throwing when FREObject.newObject fails with
     * FREWrongThreadException, so callers must accept a null result.
     */
    public static final FREObject getResult( String result ) {
        FREObject res = null;
        try {
            res = FREObject.newObject( result );
        } catch ( FREWrongThreadException ex ) {
        }
        return res;
    }

    public static void copy( File src, File dst ) throws IOException {
        Log.d( "UTILS.copy" , "src: " + src + " dst: " + dst );

        // dst must have a parent directory in its path, since getParent() feeds this constructor.
        // The directory is created first so that FileOutputStream can open dst.
        File dir = new File( dst.getParent() );
        if( !dir.exists() ) {
            Log.d( "UTILS.copy" , "Path not exist: " + dir.getAbsolutePath() );
            dir.mkdirs();
            Log.d( "" , "New directory : " + dir.exists() );
        }

        try ( FileInputStream inStream = new FileInputStream( src );
              FileOutputStream outStream = new FileOutputStream( dst ) ) {
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();

            long inChannelSize = inChannel.size();
            // transferTo may move fewer bytes than asked, so it runs until the whole size is
            // copied: a 1000-byte src yields a 1000-byte dst.
            long position = 0;
            while ( position < inChannelSize ) {
                position += inChannel.transferTo( position, inChannelSize - position, outChannel );
            }

            outStream.flush();
        }
        // The source is deleted only after the copy and flush finish without an exception. The
        // result of delete is not checked.
        src.delete();
    }

}
