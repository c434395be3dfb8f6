/*
 * Queues a SaveDataAsync task that writes the bytes of the string argument to the destination
 * path, then reports through both the returned string and status events. On success it sends
 * StatusFinished at once, before the write runs. SaveDataAsync later sends its own StatusStarted,
 * then StatusSuccess or StatusError.
 */
package com.dorririx.mobile.extension.filestorage.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.dorririx.mobile.extension.filestorage.FileStorageContext;
import com.dorririx.mobile.extension.filestorage.async.SaveDataAsync;
import com.dorririx.mobile.extension.filestorage.async.p.DataSaveParam;
import com.dorririx.mobile.extension.filestorage.util.Utils;

/**
 * Script entry saveByteArray(dest, data).
 */
public class SaveByteArrayFunction implements FREFunction {
	
	public static final String NAME = "saveByteArray";
	private static final String TAG = "SaveByteArrayFunction";

	@Override
	public FREObject call(FREContext ctx, FREObject[] args) {
		FREObject result = Utils.getResult("operation success");
		// Requires the FileStorageContext that FileStorageANE hands out; any other context type
		// throws ClassCastException before the try.
		FileStorageContext context = (FileStorageContext)ctx;
		// Stays empty until args[0] is read, so a failure reading it reports dest:[] in the
		// events.
		String dest = "";
		String error;
		try {
			dest =  args[0].getAsString();
			// The data saved is args[1], turned into bytes with the platform default charset.
			new SaveDataAsync().execute(new DataSaveParam(args[1].getAsString().getBytes(),dest,ctx));
			context.dispatchStatusEventAsync("CODE:SaveByteArrayFunction dest:["+dest+"]", "StatusFinished");
			return result;
		}catch(FRETypeMismatchException ex){
			Log.e(TAG,ex.getMessage());
			context.dispatchStatusEventAsync("CODE:SaveByteArrayFunction dest:["+dest+"] err:["+ex.getMessage()+"]", "StatusError");
			error = "error: bad parameter type";
			
		} catch (FREWrongThreadException ex) {
			Log.e(TAG,ex.getMessage());
			context.dispatchStatusEventAsync("CODE:SaveByteArrayFunction dest:["+dest+"] err:["+ex.getMessage()+"]", "StatusError");
			error = "error: error in thread";
		} catch (FREInvalidObjectException ex) {
			Log.e(TAG,ex.getMessage());
			context.dispatchStatusEventAsync("CODE:SaveByteArrayFunction dest:["+dest+"] err:["+ex.getMessage()+"]", "StatusError");
			error = "error: bad parameter value";
		} catch (IllegalStateException ex) {
			Log.e(TAG,ex.getMessage());
			context.dispatchStatusEventAsync("CODE:SaveByteArrayFunction dest:["+dest+"] err:["+ex.getMessage()+"]", "StatusError");
			error = "error: illegal state";
		}
		// Each caught failure sends two StatusError events: one from its catch with the exception
		// message, and this one with the mapped error string, e.g. err:[error: bad parameter
		// type].
		result = Utils.getResult(error);
		context.dispatchStatusEventAsync("CODE:SaveByteArrayFunction dest:["+dest+"] err:["+error+"]", "StatusError");
		return result;
	}
}
