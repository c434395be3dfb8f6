/*
 * Builds the table that maps ActionScript-side function names to the FREFunction objects that
 * handle them for one native-extension context. The table starts from the sound functions supplied
 * by the ANESoundsContext parent and adds device, permission, state, dialog, memory and debug
 * functions to it. getFunctions fills the table on its first call and returns the same map after
 * that. dispose drops the map, so a later getFunctions call builds a fresh set of handler
 * instances.
 */
package com.dorririx.mobile.extension;

import android.util.Log;

import com.adobe.fre.FREFunction;
import com.dorririx.mobile.extension.functions.CheckForPermissions;
import com.dorririx.mobile.extension.functions.DiskStatus;
import com.dorririx.mobile.extension.functions.GetAmazonAdvId;
import com.dorririx.mobile.extension.functions.GetDeviceAllMemory;
import com.dorririx.mobile.extension.functions.GetDeviceAvailableMemory;
import com.dorririx.mobile.extension.functions.GetDeviceID;
import com.dorririx.mobile.extension.functions.GetDigestHashKey;
import com.dorririx.mobile.extension.functions.GetInstallerPackageName;
import com.dorririx.mobile.extension.functions.GetInvitation;
import com.dorririx.mobile.extension.functions.GetIsDeviceWithNotch;
import com.dorririx.mobile.extension.functions.GetIsRooted;
import com.dorririx.mobile.extension.functions.GetLevel;
import com.dorririx.mobile.extension.functions.GetSimOperator;
import com.dorririx.mobile.extension.functions.GetSimOperatorName;
import com.dorririx.mobile.extension.functions.LoadPlayerStats;
import com.dorririx.mobile.extension.functions.LogMessage;
import com.dorririx.mobile.extension.functions.MuteSound;
import com.dorririx.mobile.extension.functions.PalySound;
import com.dorririx.mobile.extension.functions.RequestBackup;
import com.dorririx.mobile.extension.functions.RequestPermissions;
import com.dorririx.mobile.extension.functions.RestartApp;
import com.dorririx.mobile.extension.functions.SetAppStartTime;
import com.dorririx.mobile.extension.functions.SetDebugThreadName;
import com.dorririx.mobile.extension.functions.SetValueToState;
import com.dorririx.mobile.extension.functions.ShowAlert;
import com.dorririx.mobile.extension.functions.ShowModalWindow;
import com.dorririx.mobile.extension.functions.SotpSound;
import com.dorririx.mobile.extension.functions.UnmuteSound;
import com.dorririx.mobile.extension.functions.WriteUTFString;
import com.velvaren.nativeExtensions.anesounds.ANESoundsContext;

import java.util.Map;

public class BelkaNativeServiceContext extends ANESoundsContext
{

	/**
	 * Cached name-to-handler map. It is null until the first getFunctions call and again after
	 * dispose, and that null is what triggers a rebuild.
	 */
	private Map<String, FREFunction> mappedFunctions;
	
	/**
	 * Package-private, so only code in this package can create a context;
	 * BelkaNativeServiceExtension.createContext creates one and keeps it as a single shared
	 * instance.
	 */
	BelkaNativeServiceContext()
	{
		Log.i("[BelkaNativeServiceContext]", "context constructed");
	}

	@Override
	public void dispose()
	{
		Log.i("BelkaNativeService", "context dispose");
		// With the cache cleared, a context that is used again rebuilds every handler on its next
		// getFunctions call.
		mappedFunctions = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		if (mappedFunctions == null)
		{
			// Starts from the parent's map and adds to it in place, so the parent's sound entries
			// stay available. A put with a key the parent already uses would replace that entry.
			mappedFunctions = super.getFunctions();
			// Each key is the exact name the ActionScript side calls, matched as written
			// (including palySound and sotpSound), so changing a key breaks the callers that use
			// it.
			mappedFunctions.put("writeUTFString", new WriteUTFString());
			mappedFunctions.put("getSimOperator", new GetSimOperator());
			mappedFunctions.put("getSimOperatorName", new GetSimOperatorName());
			mappedFunctions.put("getDeviceID", new GetDeviceID());
			mappedFunctions.put("getIsDeviceWithNotch", new GetIsDeviceWithNotch());
			mappedFunctions.put("loadPlayerStats", new LoadPlayerStats());
			mappedFunctions.put("checkForPermissions", new CheckForPermissions());
			mappedFunctions.put("requestPermissions", new RequestPermissions());
			mappedFunctions.put("logMessage", new LogMessage());
			mappedFunctions.put("getInvitation", new GetInvitation());
			mappedFunctions.put("getLevel", new GetLevel());
			mappedFunctions.put("setValueToState", new SetValueToState());
			mappedFunctions.put("requestBackup", new RequestBackup());
			mappedFunctions.put("showAlert", new ShowAlert());
			mappedFunctions.put("showModalWindow", new ShowModalWindow());
			mappedFunctions.put("diskStatus", new DiskStatus());
			mappedFunctions.put("restartApp", new RestartApp());
			// Sound playback
			mappedFunctions.put("palySound", new PalySound());
			mappedFunctions.put("sotpSound", new SotpSound());
			mappedFunctions.put("muteSound", new MuteSound());
			mappedFunctions.put("unmuteSound", new UnmuteSound());
			mappedFunctions.put("getAmazonAdvId", new GetAmazonAdvId());
			mappedFunctions.put("getDigestHashKey", new GetDigestHashKey());
			mappedFunctions.put("getInstallerPackageName", new GetInstallerPackageName());
			mappedFunctions.put("getIsRooted", new GetIsRooted());
			// Debug thread manager
			mappedFunctions.put("setDebugThreadName", new SetDebugThreadName());
			mappedFunctions.put("setAppStartTime", new SetAppStartTime());
			// Memory
			mappedFunctions.put("getDeviceAvailableMemory", new GetDeviceAvailableMemory());
			mappedFunctions.put("getDeviceAllMemory", new GetDeviceAllMemory());
		}
		// Returns the cached map, so repeated calls share the same handler instances.
		return mappedFunctions;
	}
}
