package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the AIR runtime's FREContext. The host hands it the app's activity and receives
 * every status event: each is printed and kept in events as {code, level}.
 */
public abstract class FREContext {

	/**
	 * Set by the host before it calls any function.
	 */
	public static Activity activity;

	public static final List<String[]> events = Collections.synchronizedList(new ArrayList<String[]>());

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		System.out.println("StatusEvent code=" + code + " level=" + level);
		events.add(new String[] { code, level });
	}
}
