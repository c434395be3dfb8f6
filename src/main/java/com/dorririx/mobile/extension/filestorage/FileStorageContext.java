/*
 * Supplies the script-callable functions of the extension: getFunctions maps each function's NAME
 * string to a new instance of that function. Each function then runs its work in an AsyncTask and
 * reports back through this context's status events.
 */
package com.dorririx.mobile.extension.filestorage;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.dorririx.mobile.extension.filestorage.functions.DownloadAndSaveFunction;
import com.dorririx.mobile.extension.filestorage.functions.MoveFileFunction;
import com.dorririx.mobile.extension.filestorage.functions.RemoveFileFunction;
import com.dorririx.mobile.extension.filestorage.functions.SaveByteArrayFunction;

import java.util.HashMap;
import java.util.Map;

public class FileStorageContext extends FREContext {
	private Map<String,FREFunction> map = null;
	private String nm;

	public FileStorageContext(String name) {
		super();
		Log.i("FileStoraegeContex", "Created");
	}

	@Override
	public void dispose() {
		this.map = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Log.i("FileStorageContext", "getFunctions");
		// A fresh map with fresh function objects is built on every call.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		
		// The keys are the names that script code passes to call, e.g. "downloadAndSave".
		functionMap.put(DownloadAndSaveFunction.NAME, new DownloadAndSaveFunction());
		functionMap.put(SaveByteArrayFunction.NAME, new SaveByteArrayFunction());
		functionMap.put(MoveFileFunction.NAME, new MoveFileFunction());
		functionMap.put(RemoveFileFunction.NAME, new RemoveFileFunction());
		
		return functionMap;
	}

}
