/*
 * Queries ActivityManager for the current system memory figures and passes back only the availMem
 * field.
 */
package com.dorririx.mobile.extension.functions;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Returns the available RAM in bytes for the application context; any exception is logged and
 * null returned.
 */
public class GetDeviceAvailableMemory implements FREFunction {

	public GetDeviceAvailableMemory(){}
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject returnObj = null;
		try {
			Log.d("BelkaNativeService_GetDeviceAvailableMemory", "Try call");
			
			
			// getMemoryInfo fills the supplied MemoryInfo in place instead of returning a new one,
			// so the object must exist before the call.
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			((ActivityManager) context.getActivity().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
			// availMem is a long byte count; passing it to FREObject.newObject widens it to a
			// double.
			returnObj = FREObject.newObject(memoryInfo.availMem);
			
		} catch (Exception e) {
			Log.d("BelkaNativeService_GetDeviceAvailableMemory", "Catched Error");
			e.printStackTrace();
		}
		
		return returnObj;
	}

}
