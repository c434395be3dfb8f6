/*
 * Shows an Android alert dialog whose title, message and two button labels come from four string
 * arguments. The user's choice is reported back to the runtime as an asynchronous status event, so
 * the function returns null at once and the answer arrives later through the listener.
 */
package com.dorririx.mobile.extension.functions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ShowModalWindow implements FREFunction {
	
	private static final String TAG = "BelkaNativeService_ShowModalDialog";
	
	
	@Override
    public FREObject call(final FREContext freContext, FREObject[] args) {	
			
			try {
				
			   // One listener serves both buttons and tells them apart by the which code. Any
			   // other code is ignored, for example a neutral button, which is never set here.
			   DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				   
			       @Override
			       public void onClick(DialogInterface dialog, int which) {
			           switch (which){
			           case DialogInterface.BUTTON_POSITIVE:
			        	   Log.i(TAG, "OnClick called");
			        	   // Both events carry an empty level string, so the receiving side must
			        	   // match on the code alone.
			        	   freContext.dispatchStatusEventAsync("BELKA_ALERT_YES_CLICKED", "");
			               break;
	
			           case DialogInterface.BUTTON_NEGATIVE:
			        	   Log.i(TAG, "OnClick called");
			        	   freContext.dispatchStatusEventAsync("BELKA_ALERT_NO_CLICKED", "");
			               break;
			           }
			       }
			   };
			
				String title = args[0].getAsString();
				String message = args[1].getAsString();
				String yesButton = args[2].getAsString();
				String noButton = args[3].getAsString();
				
				// The builder is given the activity rather than the application context, because a
				// dialog window has to be attached to an activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(freContext.getActivity());
				builder.setTitle(title).setMessage(message).setPositiveButton(yesButton, dialogClickListener)
				    .setNegativeButton(noButton, dialogClickListener).show();
				
			} catch (Exception e) {
				Log.i(TAG, e.getMessage(), e);
			}
		
		return null;
	}

}
