/*
 * Builds an AlertDialog on the activity from three string arguments and shows it. The result is
 * always null.
 */
package com.dorririx.mobile.extension.functions;

import android.app.AlertDialog;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Shows a native dialog with one button that closes it.
 */
public class ShowAlert implements FREFunction {
	
	private static final String TAG = "BelkaNativeService_ShowAlert";
	
	
	@Override
    public FREObject call(final FREContext freContext, FREObject[] args) {	
			
			try {
				// Argument order is title, message, button label.
				String title = args[0].getAsString();
				String message = args[1].getAsString();
				String button = args[2].getAsString();
				
				AlertDialog.Builder builder = new AlertDialog.Builder(freContext.getActivity());
				// A null click listener means the button only dismisses the dialog.
				builder.setTitle(title).setMessage(message).setPositiveButton(button, null).show();
				
			} catch (Exception e) {
				// Fewer than three arguments or a non-string argument ends up here, logged at info
				// level, with no dialog shown.
				Log.i(TAG, e.getMessage(), e);
			}
		
		return null;
	}

}
