/*
 * Wraps the SIM operator name from the activity's TelephonyManager into a string result. The name
 * is looked up anew on each call and nothing is cached.
 */
package com.dorririx.mobile.extension.functions;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

/**
 * Returns the SIM operator name from the TelephonyManager.
 */
public class GetSimOperatorName implements FREFunction {

    private static final String TAG = "BelkaNativeService_GetSimOperatorName";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            return FREObject.newObject(telephonyManager.getSimOperatorName());
        } catch (FREWrongThreadException e) {
            Log.e(TAG, "FREWrongThreadException: " + e.getMessage());
            return null;
        }
    }

}
