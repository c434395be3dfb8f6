/*
 * Handler whose call ignores its arguments and returns null. BelkaNativeServiceContext does not
 * put it in its function map.
 */
package com.dorririx.mobile.extension.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class InviteFriends implements FREFunction
{
    private static final String TAG = "BelkaNativeService_InviteFriends";

    public FREObject call(FREContext context, FREObject[] args) {
        return null;
    }

}
