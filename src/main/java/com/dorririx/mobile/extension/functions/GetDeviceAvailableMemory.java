package com.dorririx.mobile.extension.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.DeviceTotalMemory;

/**
 * Returns DeviceTotalMemory.getTotalMemory for the application context; any exception is logged
 * and null returned.
 */
public class GetDeviceAvailableMemory implements FREFunction {

	public GetDeviceAvailableMemory(){}
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject returnObj = null;
		try {
			Log.d("BelkaNativeService_GetDeviceAvailableMemory", "Try call");
			
			
			// Any failure, including a missing activity, leaves returnObj null.
			returnObj = FREObject.newObject(DeviceTotalMemory.getTotalMemory(context.getActivity().getApplicationContext()));
			
		} catch (Exception e) {
			Log.d("BelkaNativeService_GetDeviceAvailableMemory", "Catched Error");
			e.printStackTrace();
		}
		
		return returnObj;
	}

}
