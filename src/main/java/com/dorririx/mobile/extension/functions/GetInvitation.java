/*
 * Handler registered under the name getInvitation. Its call ignores the arguments and returns null
 * in every case.
 */
package com.dorririx.mobile.extension.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class GetInvitation implements FREFunction
{
    private static final String TAG = "BelkaNativeService_GetInvitation";

    public FREObject call(FREContext context, FREObject[] args) {
        return null;
    }

}
