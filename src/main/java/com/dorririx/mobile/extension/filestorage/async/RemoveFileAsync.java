/*
 * Deletes one regular file on a background thread and reports StatusStarted, then StatusSuccess or
 * StatusError, through the context from its parameter.
 */
package com.dorririx.mobile.extension.filestorage.async;

import android.os.AsyncTask;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.dorririx.mobile.extension.filestorage.async.p.RemoveFileParam;

import java.io.File;

public class RemoveFileAsync extends AsyncTask<RemoveFileParam, Integer, String> {
	private static final String TAG = "RemoveFileAsync";

	@Override
	protected String doInBackground(RemoveFileParam... params) {
		FREContext ctx = params[0].getContext();
		Log.i(TAG, "Start operation");
		try{
			String strPath = params[0].getPath();
			File file = new File(strPath);
			ctx.dispatchStatusEventAsync("CODE:RemoveFileAsync src:["+file.getAbsolutePath()+"]", "StatusStarted");
			// A missing path, a folder, a failed setWritable or a failed delete all fall through
			// to a StatusError with no err field.
			if(file.exists()&&file.isFile()){
				if(file.setWritable(true)){
					if(file.delete()){
						ctx.dispatchStatusEventAsync("CODE:RemoveFileAsync src:["+file.getAbsolutePath()+"]", "StatusSuccess");
						return "operation success";
					}
				}
			}
			ctx.dispatchStatusEventAsync("CODE:RemoveFileAsync src:["+file.getAbsolutePath()+"]", "StatusError");
		}catch(Exception ex){
			Log.e(TAG, "Exception"+ex.getLocalizedMessage()+" --- "+ex.getMessage()+" --- "+ex.fillInStackTrace().getMessage());
			// An exception instead sends StatusError with the raw path and the exception message.
			ctx.dispatchStatusEventAsync("CODE:RemoveFileAsync src:["+params[0].getPath()+"] err:["+ex.getMessage()+"]", "StatusError");
		}
		// Both failure paths return the same string.
		return "error: error in thread";
	}

}
