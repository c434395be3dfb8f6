package com.dorririx.mobile.extension.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.DebugThreadManager;

/**
 * Updates the name that DebugThreadManager keeps for the given thread id.
 */
public class SetDebugThreadName implements FREFunction {
    private static final String TAG = "BelkaNativeService_SetDebugThreadName";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        try {
            // Arguments are the thread id and then the new name, both strings.
            String id = args[0].getAsString();
            String name = args[1].getAsString();
            
            DebugThreadManager.getInstance().updateName(id, name);
        } catch (Exception e) {
            Log.e(TAG, "Can not set thread name: " + e.getMessage());
        }

        return null;
    }

}
