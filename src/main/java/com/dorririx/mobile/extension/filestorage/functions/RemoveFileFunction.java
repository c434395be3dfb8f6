/*
 * Script entry removeFileAsync(path): checks on the calling thread that the path is an existing
 * regular file, and only then queues RemoveFileAsync with its absolute path. Otherwise nothing is
 * queued, no event is sent, and "operation success" is still returned.
 */
package com.dorririx.mobile.extension.filestorage.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.dorririx.mobile.extension.filestorage.async.RemoveFileAsync;
import com.dorririx.mobile.extension.filestorage.async.p.RemoveFileParam;
import com.dorririx.mobile.extension.filestorage.util.Utils;

import java.io.File;

public class RemoveFileFunction implements FREFunction {
	private static final String TAG = "RemoveFileFunction";
	public static final String NAME = "removeFileAsync";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = Utils.getResult("operation success");
		try {
			
			String path = args[0].getAsString();
			File fil = new File(path);
			// The task repeats this check, so a file removed in between yields StatusError rather
			// than an exception.
			if(fil.exists()&&fil.isFile())			
					new RemoveFileAsync().execute(new RemoveFileParam(fil.getAbsolutePath(),context));
					
		} catch (FRETypeMismatchException e) {
			// The error strings here differ from those of the other functions for the same
			// exception types.
			Log.e(TAG, e.getMessage());
			result = Utils.getResult("error: bad parameter type");
		} catch (FREInvalidObjectException e) {
			Log.e(TAG, e.getMessage());
			result = Utils.getResult("error: bad parameter value");
		} catch (FREWrongThreadException e) {
			Log.e(TAG, e.getMessage());
			result = Utils.getResult("error: error in thread");
		} catch (IllegalStateException e) {
			Log.e(TAG, e.getMessage());
			result = Utils.getResult("error: illegal state");
		}
		return result;
	}

}
