package com.dorririx.mobile.extension;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/**
 * Asks Android for the permission named by the "permission" extra and finishes once the answer
 * comes.
 */
public class RequestPermissionsActivity extends Activity {

	private static final int REQUEST_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCompat.requestPermissions(this, new String[] { getIntent().getStringExtra("permission") }, REQUEST_CODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		finish();
	}
}
