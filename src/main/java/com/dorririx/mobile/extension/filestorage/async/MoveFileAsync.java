package com.dorririx.mobile.extension.filestorage.async;

import android.os.AsyncTask;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.dorririx.mobile.extension.filestorage.async.p.FileMoveParam;

import java.io.File;
import java.io.IOException;

/**
 * Moves a file with renameTo on a background thread. StatusSuccess is sent even when the source is
 * missing or is not a regular file; a rename that fails, such as across volumes, sends StatusError.
 */
public class MoveFileAsync extends AsyncTask<FileMoveParam, Integer, String>{
	private static final String TAG = "MoveFileAsync";
	@Override
	protected String doInBackground(FileMoveParam... params) {
		FREContext ctx = params[0].getContext();
		try{
			File fin = new File(params[0].getSrcPath());
			ctx.dispatchStatusEventAsync("CODE:MoveFileAsync src:["+params[0].getSrcPath()+"] dest:["+params[0].getDstPath()+"]", "StatusStarted");
			if(fin.exists()&&fin.isFile()){
				File destFile = new File(params[0].getDstPath());
				// A destination that is an existing directory receives the file under its own
				// name. For example, dir /a and source x.txt give /a/x.txt.
				if(destFile.isDirectory()){
					if(!destFile.exists()){
						destFile.mkdirs();	
					}
					destFile = new File(destFile.getPath()+"/"+fin.getName());
				}
				if(!destFile.exists()){
					// create the parent folders of the file
					new File(destFile.getParent()).mkdirs();
					destFile.createNewFile();
				}
				if(!fin.renameTo(destFile)){
					throw new IOException("unable to move file");
				}
			}
			ctx.dispatchStatusEventAsync("CODE:MoveFileAsync src:["+params[0].getSrcPath()+"] dest:["+params[0].getDstPath()+"]", "StatusSuccess");
			return "operation success";
		}catch(Exception e){
			Log.e(TAG,e.getMessage());
			ctx.dispatchStatusEventAsync("CODE:MoveFileAsync src:["+params[0].getSrcPath()+"] dest:["+params[0].getDstPath()+"] err:["+e.getMessage()+"]", "StatusError");
			return "error: error in thread";
		}
	}

}
