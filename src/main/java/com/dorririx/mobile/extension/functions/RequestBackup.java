/*
 * Signals BackupManager, built on the activity, that data changed. The result is always null, and
 * any failure is only logged.
 */
package com.dorririx.mobile.extension.functions;

import android.app.backup.BackupManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Tells Android's BackupManager that the app's data changed, so a backup is scheduled.
 */
public class RequestBackup implements FREFunction {

    private static final String TAG = "BelkaNativeService_RequestBackup";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            new BackupManager(context.getActivity()).dataChanged();
        } catch (Exception e) {
            Log.e(TAG, "Can not request backup: " + e.getMessage());
        }
        return null;
    }

}
