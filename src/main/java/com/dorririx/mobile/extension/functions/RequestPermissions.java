/*
 * Checks one Android permission named by the first argument. If the app lacks it,
 * RequestPermissionsActivity is launched with the name in the "permission" extra. The function
 * always returns null and does not report the outcome.
 */
package com.dorririx.mobile.extension.functions;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.RequestPermissionsActivity;

public class RequestPermissions implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        String permission;
        try {
            permission = args[0].getAsString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // If the permission is already granted, nothing is started.
        if ( ContextCompat.checkSelfPermission(context.getActivity(), permission) != PackageManager.PERMISSION_GRANTED ) {
            Intent intent = new Intent(context.getActivity().getApplicationContext(), RequestPermissionsActivity.class);
            intent.putExtra("permission", permission);
            context.getActivity().startActivity(intent);
        }
        return null;
    }
}
