/*
 * Returns the package name of the app that installed the running application, as reported by
 * PackageManager.getInstallerPackageName.
 */
package com.dorririx.mobile.extension.functions;

import android.content.pm.PackageManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class GetInstallerPackageName implements FREFunction {

    private static final String TAG = "BelkaNativeService_GetInstallerPackageName";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            PackageManager packageManager = context.getActivity().getPackageManager();
            String installerName = packageManager.getInstallerPackageName(context.getActivity().getPackageName());
            // A null installer is returned as the string "not_found", so the caller gets text
            // instead of null. Only FREWrongThreadException is caught here; other exceptions
            // propagate.
            return installerName == null ? FREObject.newObject("not_found") : FREObject.newObject(installerName);
        } catch (FREWrongThreadException e) {
            Log.e(TAG, "FREWrongThreadException: " + e.getMessage());
            return null;
        }
    }

}
