/*
 * Downloads a URL to a local path on a background thread and reports the outcome as status events.
 * The parameter object supplies the source URL, the destination path and the context. The task
 * creates missing parent folders, streams the body into a temp file in 1024-byte chunks, then
 * copies it to the destination with Utils.copy. Events arrive in order: StatusStarted, then
 * StatusFinished or StatusError.
 */
package com.dorririx.mobile.extension.filestorage.async;

import android.os.AsyncTask;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.dorririx.mobile.extension.filestorage.async.p.FileDownloadParam;
import com.dorririx.mobile.extension.filestorage.util.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadAsync extends AsyncTask<FileDownloadParam, Integer, String> {
	private static final String TAG = "DownloadAsync";
	private boolean success;
	private String destPath;
	
	@Override
	protected String doInBackground(FileDownloadParam... params) {
		success = false;
		Log.w(TAG, "File Download started");
		// Only params[0] is read; any further parameters passed to execute are ignored.
		FREContext ctx = params[0].getContext();
		File fileTemp = null;
		try {
			URL url = new URL(params[0].getSource());			
			File file = new File(params[0].getFilePath());
			
			ctx.dispatchStatusEventAsync("CODE:DownloadAsync url:["+params[0].getSource()+"] dest:["+file.getPath()+"]", "StatusStarted");
			destPath = file.getAbsolutePath();
			
			if(!file.exists()){
				// A destination with no parent folder, such as a bare file name, makes getParent
				// return null, so new File throws and the task ends in StatusError.
				File dir = new File(file.getParent());
				if(!dir.exists()){
					dir.mkdirs();
				}
			}
			// download into a temp file first, then copy to the destination
			fileTemp = File.createTempFile("PFX-", "-SFX");
			URLConnection connection = url.openConnection();
			connection.connect();
			try (InputStream input = new BufferedInputStream(url.openStream(), 1024);
					FileOutputStream output = new FileOutputStream(fileTemp, false)) {

				byte[] data = new byte[1024];
				int count;
				// read returns -1 at end of stream, and count can be less than 1024, so only count
				// bytes are written each time.
				while ((count = input.read(data)) != -1) {
					output.write(data, 0, count);
				}

				output.flush();
			}
			// A copy error is reported as StatusError and ends the task, so no StatusFinished follows.
			try {
				Utils.copy(fileTemp, file);
			} catch (IOException ex) {
				Log.e(TAG, "Copy exception >> "+ex.getMessage());
				ctx.dispatchStatusEventAsync("CODE:DownloadAsync url:["+params[0].getSource()+"]  err:["+ex.getMessage()+"]", "StatusError");
				return "error: error in thread";
			}
			Log.i(TAG, "Downloaded : " + file.getPath());
			ctx.dispatchStatusEventAsync("CODE:DownloadAsync url:["+params[0].getSource()+"] dest:["+file.getPath()+"]", "StatusFinished");
			return "operation success";
		} catch (Exception e) {
			Log.e(TAG, "Main exception >> "+e.getMessage());
			ctx.dispatchStatusEventAsync("CODE:DownloadAsync url:["+params[0].getSource()+"] err:["+e.getMessage()+"]", "StatusError");
			return "error: error in thread";
		} finally {
			// Utils.copy deletes the temp file on success; this removes it on every other end
			if (fileTemp != null) fileTemp.delete();
		}
	}

}
