/*
 * Relaunches the app by starting a fresh task from the package's launch activity, finishing the
 * current activity and ending the process. When a step yields null, the reason is appended to one
 * message, which is logged as an error instead.
 */
package com.dorririx.mobile.extension.functions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class RestartApp implements FREFunction {
	private static final String TAG = "BelkaNativeService_RestartApp";

	private Context getContext(FREContext context) {
		return context.getActivity().getApplicationContext();
	}
	

	@Override
    public FREObject call(FREContext context, FREObject[] args) {
			
		try {
		    // Each failed null check appends its own reason, giving for example "Was not able to
		    // restart application, PM is null".
		    String errorMessage = "Was not able to restart application, ";
            Context mContext = context.getActivity();
		    if( mContext != null) {
		        PackageManager mPackageManager = mContext.getPackageManager();
                if( mPackageManager != null ) {
                    Intent mStartActivity = mPackageManager.getLaunchIntentForPackage(mContext.getPackageName());
                    if( mStartActivity != null ) {
                        // makeRestartActivityTask builds an intent that clears the existing task,
                        // so the launch activity starts as its new root.
                        mContext.startActivity( Intent.makeRestartActivityTask( mStartActivity.getComponent() ) );
                        ((Activity)mContext).finish();
                        // Ending the process here means the relaunched activity starts in a new
                        // process. exit does not return normally, so the return after it is not
                        // reached.
                        System.exit(0);
                        return null;
                    } else {
                        errorMessage += "mStartActivity null";
                    }
                } else {
                    errorMessage += "PM is null";
                }
            } else {
                errorMessage += "Context is null";
            }

            Log.e(TAG, errorMessage);
			
		} catch (Exception e) {
			Log.i(TAG, e.getMessage(), e);
		}		
		
		return null;
	}
}
