/*
 * Converts between FREObject values and Java types. It turns an array of key=value strings into a
 * map, and it wraps plain or JSON-shaped strings as new FREObjects.
 */
package com.dorririx.mobile.extension.utils;

import android.util.Log;

import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

import java.util.HashMap;
import java.util.Map;

public class FREObjectUtil {


    public static Map<String, String> freObjectsToStringMap(FREObject[] freObjects) {
        Map<String, String> result = new HashMap<String, String>();
        for (FREObject obj : freObjects) {
            String line = null;
            try {
                line = obj.getAsString();
            } catch (Exception e) {
                Log.i("BelkaNativeService", e.getMessage());
            }
            // An element whose string could not be read is logged and skipped.
            if ( line != null ) {
                // The split happens at the first '=', so "a=b=c" gives key "a" and value "b=c". A
                // string with no '=' becomes a key with an empty value, and a repeated key keeps
                // its last value.
                int pos = line.indexOf("=");
                if (pos >= 0) {
                    result.put(line.substring(0, pos), line.substring(pos+1));
                } else {
                    result.put(line, "");
                }
            }
        }
        return result;
    }


    public static FREObject getErrorObject(String errorMessage) {
        return getStringObject("{\"error\":\"" + errorMessage + "\"}");
    }

    public static FREObject getResponseObject(String responseMessage) {
        return getStringObject("{\"response\":\"" + responseMessage + "\"}");
    }

    /**
     * Returns null instead of throwing when FREObject creation fails with FREWrongThreadException.
     */
    public static FREObject getStringObject(String str) {
        try {
            return FREObject.newObject(str);
        } catch (FREWrongThreadException e) {
            Log.i("BelkaNativeService", e.toString());
            return null;
        }
    }
}
