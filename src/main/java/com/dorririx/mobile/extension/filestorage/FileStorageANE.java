/*
 * Extension entry point: createContext hands out one shared FileStorageContext, and dispose
 * releases it.
 */
package com.dorririx.mobile.extension.filestorage;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class FileStorageANE implements FREExtension {
	private static final String EXTENSION_NAME = "FileStorageANE";
	private static final String tag = " FileStorageANE";
	
	private FileStorageContext context;
	
	public FREContext createContext(String extId) {
		Log.i(tag,"Create context " + extId);
		// Every extId gets the same context; a new one is built only on the first call or after
		// dispose.
		if(this.context==null)
			this.context = new FileStorageContext(EXTENSION_NAME);
		return this.context;
	}

	public void dispose() {
		
		Log.i(tag,"Context clear");
		this.context.dispose();
		this.context = null;
	}

	public void initialize() {
		
		Log.i(tag,"Initialize extension");
	}

}
