/*
 * Reports whether the current window has a display cutout and returns a boolean. Before Android 9
 * (API 28) it returns false without checking.
 */
package com.dorririx.mobile.extension.functions;

import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetIsDeviceWithNotch implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject returnObj = null;
		try {
			Log.d("BelkaNativeService_DisplayCutout", "Try call displayCutout");
			
			boolean status = false;
			
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
				return FREObject.newObject(false);
			}else{
				Log.d("BelkaNativeService_DisplayCutout", "Version Checked");
				// getRootWindowInsets returns null while the decor view is not attached. The
				// exception that follows is caught below, and the call then returns null rather
				// than false.
				DisplayCutout displayCutout = context.getActivity().getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
				
				// Any non-null DisplayCutout counts as a notch.
				status = displayCutout != null;
				
				if(status){
					Log.d("BelkaNativeService_DisplayCutout", displayCutout.toString());
				}

				Log.d("BelkaNativeService_DisplayCutout", "Status" + status);
				returnObj = FREObject.newObject(status);
			}
			
		} catch (Exception e) {
			Log.d("BelkaNativeService_DisplayCutout", "Catched Error");
			e.printStackTrace();
		}
		
		return returnObj;
	}

}
