/*
 * Forwards a message from the ActionScript side to the Android log at a chosen level. The call
 * always returns null, and any failure while reading the arguments is dropped without being
 * logged.
 */
package com.dorririx.mobile.extension.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class LogMessage implements FREFunction {
	
	public LogMessage() {
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) { 
		
        if (context == null) {
            return null;
        }
        try {
        	String message = args[0].getAsString();
        	String tag = args[1].getAsString();
        	int logType = args[2].getAsInt();
            // Level codes: 0 logs as info, 1 as warning, and any other number, such as 7 or -1, as
            // error.
            switch(logType) {
        	case 0:
        		Log.i(tag, message);
        		break;
        	case 1:
        		Log.w(tag, message);
        		break;
    		default:
        		Log.e(tag, message);
        	}
        } catch (Exception e) {

        }
        
		return null;
	}

}
