/*
 * Reads the ad-tracking limit flag and the advertising ID from Settings.Secure and returns them as
 * a JSON string of the form {"limitAdTracking":true,"advertisingID":"..."}.
 */
package com.dorririx.mobile.extension.functions;

import android.content.ContentResolver;
import android.provider.Settings;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class GetAmazonAdvId implements FREFunction {

    private static final String TAG = "BelkaNativeService_GetAmazonAdvId";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        try {
            ContentResolver cr = context.getActivity().getApplicationContext().getContentResolver();

            // getInt without a default throws SettingNotFoundException when limit_ad_tracking is
            // absent; that jumps to the outer catch, and the call returns null. Any nonzero value
            // counts as limited.
            boolean isTrackingLimited = Settings.Secure.getInt(cr, "limit_ad_tracking") != 0;
            String advertisingId = Settings.Secure.getString(cr, "advertising_id");

            try {
               // A null advertising_id is concatenated as the text null inside the quotes.
               return FREObject.newObject("{\"limitAdTracking\":" + isTrackingLimited +
                                                 ",\"advertisingID\":\"" + advertisingId + "\"}");
            } catch (FREWrongThreadException ex) {
                Log.e(TAG, "FREWrongThreadException can NOT return advertisingID");
            }
        } catch (Settings.SettingNotFoundException ex) {
            Log.e(TAG, "advertising_id Not Supported");
        }
        return null;
    }

}
