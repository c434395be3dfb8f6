/*
 * Script entry downloadAndSave(url, path): reads both string arguments and rejects a malformed URL
 * at once. Otherwise it queues a DownloadAsync task and returns "operation success" straight away.
 * The download's outcome arrives later as status events from that task.
 */
package com.dorririx.mobile.extension.filestorage.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.dorririx.mobile.extension.filestorage.async.DownloadAsync;
import com.dorririx.mobile.extension.filestorage.async.p.FileDownloadParam;
import com.dorririx.mobile.extension.filestorage.util.Utils;

import java.net.MalformedURLException;
import java.net.URL;

public class DownloadAndSaveFunction implements FREFunction {
	public static final String NAME = "downloadAndSave";
	private static final String TAG = "downloadAndSaveFunction";
	private String tag;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// tag is rebuilt from the context hash on every call.
		tag = String.valueOf(context.hashCode())+".downloadAndSave";
		// The result stays "operation success" unless a catch below replaces it with an error
		// string.
		FREObject result = Utils.getResult("operation success");
		try {
			String sUrl = args[0].getAsString();
			String sPath = args[1].getAsString();
			// validates the URL before starting the download
			new URL(sUrl);
			FileDownloadParam fdparam = new FileDownloadParam(sUrl,sPath,context);
			DownloadAsync asyncTask = new DownloadAsync();
			// execute uses AsyncTask's default serial executor, so this download waits behind any
			// earlier AsyncTask still running.
			asyncTask.execute(fdparam);
		} catch (FRETypeMismatchException e) {
			Log.e(TAG, e.getMessage());
			result = Utils.getResult("error: bad parameter value");
		} catch (FREInvalidObjectException e) {
			Log.e(TAG, e.getMessage());
			result = Utils.getResult("error: bad parameters count");
		} catch (FREWrongThreadException e) {
			Log.e(TAG, e.getMessage());
			result = Utils.getResult("error: bad parameter value");
		} catch (IllegalStateException e) {
			Log.e(TAG, e.getMessage());
			result = Utils.getResult("error: error in thread");
		} catch (MalformedURLException e) {
			// E.g. "example.com/a" has no scheme, so new URL throws; no task starts and no event
			// is sent.
			Log.e(TAG, e.getMessage());
			result = Utils.getResult("error: bad parameter value");
		}
		
		return result;
	}

}
