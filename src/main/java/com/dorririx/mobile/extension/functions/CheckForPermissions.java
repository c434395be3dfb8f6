/*
 * Reports whether the app holds the Android permission named by the first argument, returning the
 * int from ContextCompat.checkSelfPermission.
 */
package com.dorririx.mobile.extension.functions;

import androidx.core.content.ContextCompat;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class CheckForPermissions implements FREFunction {

    @Override
    public FREObject call(final FREContext context, FREObject[] args) {
        String s;
        try {
            s = args[0].getAsString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // The result is PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). An
        // unreadable or missing argument has already returned null above.
        int res = ContextCompat.checkSelfPermission(context.getActivity().getApplicationContext(), s);


        try {
            return FREObject.newObject(res);
        } catch (FREWrongThreadException e) {
            e.printStackTrace();
            return null;
        }
    }

}
