package com.dorririx.mobile.extension;

import android.app.Activity;

/**
 * Declares no members, so it behaves exactly like a plain Activity.
 */
public class RequestPermissionsActivity extends Activity {
}
