/*
 * Reports the milliseconds elapsed since a backdated start time to the DebugThreadManager
 * singleton, once per second on whatever thread runs it, until that thread is interrupted.
 */
package com.dorririx.mobile.extension.utils;

import android.util.Log;

import com.dorririx.mobile.extension.DebugThreadManager;

public class DebugThreadDaemon implements Runnable {
    private static final String TAG = "BelkaNativeService_DaemonThread";
    private long appStartTimeMS;

    public DebugThreadDaemon(int timeInterval) {
        // The start time is moved back by timeInterval. With 5000, the first report is therefore
        // about 5000 rather than 0.
        appStartTimeMS = System.currentTimeMillis() - timeInterval;
    }

    @Override
    public void run() {
        Log.i(TAG, "Thread started");
        try {
            while (true) {
                long t = System.currentTimeMillis() - appStartTimeMS;
                DebugThreadManager.getInstance().updateTime(t);
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            Log.e(TAG, "Thread stopped", e);
        }
    }
}
