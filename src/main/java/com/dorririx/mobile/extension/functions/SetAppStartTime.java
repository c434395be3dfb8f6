/*
 * Passes an app start time in milliseconds, read as an int from the first argument, to the
 * DebugThreadManager singleton. A bad argument or a failure there is logged, and null is returned
 * either way.
 */
package com.dorririx.mobile.extension.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.DebugThreadManager;

public class SetAppStartTime implements FREFunction {
    private static final String TAG = "BelkaNativeService_SetAppStartName";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        try {
            int appStartTimeMs = args[0].getAsInt();
            
            DebugThreadManager.getInstance().setAppStartTime(appStartTimeMs);
        } catch (Exception e) {
            Log.e(TAG, "Can not set app start name: " + e.getMessage());
        }

        return null;
    }

}
