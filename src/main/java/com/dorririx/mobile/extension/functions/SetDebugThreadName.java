package com.dorririx.mobile.extension.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.DebugThreadManager;

/**
 * Gives DebugThreadManager a thread name pattern and the prefix that matching threads are
 * renamed to.
 */
public class SetDebugThreadName implements FREFunction {
    private static final String TAG = "BelkaNativeService_SetDebugThreadName";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        try {
            // Arguments are the name pattern and then the new name prefix, both strings.
            String nameToSearch = args[0].getAsString();
            String debugNamePrefix = args[1].getAsString();
            
            DebugThreadManager.getInstance().updateName(nameToSearch, debugNamePrefix);
        } catch (Exception e) {
            Log.e(TAG, "Can not set thread name: " + e.getMessage());
        }

        return null;
    }

}
