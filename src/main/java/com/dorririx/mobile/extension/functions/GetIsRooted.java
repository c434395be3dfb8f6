/*
 * Reports whether the device looks rooted as a Boolean. A build whose Build.TAGS contains
 * "test-keys" counts, and so does any of the listed su paths existing on disk.
 */
package com.dorririx.mobile.extension.functions;

import android.os.Build;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

import java.io.File;

/**
 * Returns true when the device looks rooted: a test-keys build, or an su binary in a system folder.
 */
public class GetIsRooted implements FREFunction {

    private static final String TAG = "BelkaNativeService_GetIsRooted";

    private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su" };

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        // A null TAGS counts as not a test-keys build instead of failing.
        boolean rooted = Build.TAGS != null && Build.TAGS.contains("test-keys");
        for (String path : SU_PATHS) {
            // Once rooted is true the || short-circuits, so the remaining paths are never checked
            // on disk.
            rooted = rooted || new File(path).exists();
        }
        try {
            return FREObject.newObject(rooted);
        } catch (FREWrongThreadException e) {
            Log.e(TAG, "FREWrongThreadException: " + e.getMessage());
            return null;
        }
    }

}
