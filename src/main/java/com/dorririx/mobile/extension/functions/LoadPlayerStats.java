/*
 * Handler registered as loadPlayerStats. Its call ignores the arguments and always returns
 * FREObjectUtil's response object built from the string "pending".
 */
package com.dorririx.mobile.extension.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.FREObjectUtil;

public class LoadPlayerStats implements FREFunction
{
    private static final String TAG = "BelkaNativeService_LoadPlayerStats";

    public FREObject call(FREContext context, FREObject[] args) {
        return FREObjectUtil.getResponseObject("pending");
    }

}
