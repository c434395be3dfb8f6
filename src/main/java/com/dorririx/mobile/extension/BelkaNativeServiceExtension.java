package com.dorririx.mobile.extension;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.FREObjectUtil;
import com.velvaren.nativeExtensions.anesounds.ANESounds;

public class BelkaNativeServiceExtension extends ANESounds implements FREExtension
{
	public final static String TAG = "BelkaNativeService";
	
	/**
	 * Shared for the whole process: createContext hands out this single instance until dispose
	 * clears it.
	 */
	public static FREContext freContext;

	/**
	 * Initialize the extension.
	 * This should be called before the rest of the functions 
	 * are available to the AIR application. 
	 */
	@Override
	public void initialize()
	{
		super.initialize();
		Log.i(TAG, "extension initialized.");
	}

	/**
	 * Create a new context.
	 * The creation of a new context loads all the AIR functions 
	 * available to the ActionScript application. 
	 */
	@Override
	public FREContext createContext(String contextType)
	{
		// contextType is ignored, and only the first call builds a context.
		if (freContext == null)
		{
			freContext = new BelkaNativeServiceContext();
		}

		return freContext;
	}

	/**
	 * Terminate the extension.
	 * Called once when the AIR application has finished 
	 * with the extension. Any cleanup code call be added here. 
	 */
	@Override
	public void dispose()
	{
		super.dispose();
		Log.i(TAG, "extension disposed.");
		// Clearing the field lets a later createContext build a fresh context.
		freContext = null;
	}
	
	@Deprecated
	public static FREObject getStringObject(String value)
	{
		return FREObjectUtil.getStringObject(value);
	}

}
