/*
 * Returns the Settings.Secure ANDROID_ID string for the device, read through the activity's
 * content resolver. Any exception is printed and null is returned.
 */
package com.dorririx.mobile.extension.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetDeviceID implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject returnObj = null;
		try {
			
			String id = android.provider.Settings.Secure.getString(context.getActivity().getContentResolver(),
	                  android.provider.Settings.Secure.ANDROID_ID); 
				
			returnObj = FREObject.newObject(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return returnObj;
	}

}
