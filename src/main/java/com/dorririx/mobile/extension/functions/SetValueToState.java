/*
 * Converts the arguments into a map and writes each entry through the StateManager singleton,
 * passing the context along. The result is always null.
 */
package com.dorririx.mobile.extension.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dorririx.mobile.extension.utils.FREObjectUtil;
import com.dorririx.mobile.extension.utils.StateManager;

import java.util.Map;

/**
 * Stores each "key=value" argument in the app's state.
 */
public class SetValueToState implements FREFunction
{

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        // The entries are written one at a time, in the map's iteration order.
        for (Map.Entry<String, String> entry : FREObjectUtil.freObjectsToStringMap(args).entrySet())
        {
            StateManager.getInstance().setValue(context, entry.getKey(), entry.getValue());
        }
        return null;
    }
}
