/*
 * Script entry moveAsync(src, dest): reads two string paths and queues a MoveFileAsync task
 * without checking them, so a missing source still ends in StatusSuccess from that task. The
 * returned string reports only argument or threading errors.
 */
package com.dorririx.mobile.extension.filestorage.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.dorririx.mobile.extension.filestorage.async.MoveFileAsync;
import com.dorririx.mobile.extension.filestorage.async.p.FileMoveParam;
import com.dorririx.mobile.extension.filestorage.util.Utils;

public class MoveFileFunction implements FREFunction {
	public static final String NAME = "moveAsync";
	private static final String TAG = "NoveFileFunction";
	@Override
	public FREObject call(FREContext ctx, FREObject[] args) {
		// The default return value; "operation success" here means the move was queued, not done.
		FREObject result = Utils.getResult("operation success");
		try {
			String srcPath = args[0].getAsString();
			String dstPath = args[1].getAsString();
			FileMoveParam fmparam = new FileMoveParam(srcPath, dstPath, ctx);
			MoveFileAsync task = new MoveFileAsync();
			task.execute(fmparam);
		} catch (FRETypeMismatchException e) {
			Log.e(TAG, e.getMessage());
			result = Utils.getResult("error: bad parameter value");
		} catch (FREInvalidObjectException e) {
			// An invalid argument object maps to "bad parameters count", as in downloadAndSave;
			// removeFileAsync maps the same case to "bad parameter value".
			Log.e(TAG, e.getMessage());
			result = Utils.getResult("error: bad parameters count");
		} catch (FREWrongThreadException e) {
			Log.e(TAG, e.getMessage());
			result = Utils.getResult("error: bad parameter value");
		} catch (IllegalStateException e) {
			Log.e(TAG, e.getMessage());
			result = Utils.getResult("error: error in thread");
		}
		return result;
	}

}
