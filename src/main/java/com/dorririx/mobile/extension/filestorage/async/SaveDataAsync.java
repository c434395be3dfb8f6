/*
 * Writes a byte array to a file on a background thread, creating the file when it is absent.
 * Reports StatusStarted, then StatusSuccess or StatusError, through the context.
 */
package com.dorririx.mobile.extension.filestorage.async;

import android.os.AsyncTask;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.dorririx.mobile.extension.filestorage.async.p.DataSaveParam;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveDataAsync extends AsyncTask<DataSaveParam, Integer, String> {
	private static final String TAG = "SaveDataAsync";
	/**
	 * Returned when createNewFile throws, e.g. because the parent folder does not exist.
	 */
	public static final String ERROR_CREATE_FILE = "error: unable create file"; 
	@Override
	protected String doInBackground(DataSaveParam... params) {
		File fout = new File(params[0].getPath());
		FREContext ctx = params[0].getContext();
		ctx.dispatchStatusEventAsync("CODE:SaveDataAsync src:["+params[0].getPath()+"]", "StatusStarted");
		// Empty data writes nothing and sends no second event: only StatusStarted goes out, and
		// the task returns success.
		if(params[0].getData().length>0){
			if(!fout.exists()){
				try {
					fout.createNewFile();
				} catch (IOException e) {
					Log.e(TAG, e.getMessage());
					ctx.dispatchStatusEventAsync("CODE:SaveDataAsync src:["+params[0].getPath()+"] err:["+e.getMessage()+"]", "StatusError");
					return ERROR_CREATE_FILE;
				}
			}
			// A path that names a folder skips the write the same way: StatusStarted only, then
			// success.
			if(fout.isFile()){
				// FileOutputStream without append replaces any earlier content; e.g. 3 bytes
				// written over a 10-byte file leave a 3-byte file.
				try (FileOutputStream fos = new FileOutputStream(fout)) {
					fos.write(params[0].getData(), 0, params[0].getData().length);
					fos.flush();
					fos.close();
					ctx.dispatchStatusEventAsync("CODE:SaveDataAsync src:["+params[0].getPath()+"]", "StatusSuccess");
				} catch (FileNotFoundException e) {
					Log.e(TAG, e.getMessage());
					ctx.dispatchStatusEventAsync("CODE:SaveDataAsync src:["+params[0].getPath()+"] err:["+e.getMessage()+"]", "StatusError");
					return "error: error in thread";
				} catch (IOException e) {
					Log.e(TAG, e.getMessage());
					ctx.dispatchStatusEventAsync("CODE:SaveDataAsync src:["+params[0].getPath()+"] err:["+e.getMessage()+"]", "StatusError");
					return "error: error in thread";
				}
			}
		}
		
		return "operation success";
	}

}
