/*
 * Returns, as a string, the "level" entry of the app state that StateManager gives for the key in
 * the first argument.
 */
package com.dorririx.mobile.extension.functions;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.dorririx.mobile.extension.utils.StateManager;

import java.util.Map;

public class GetLevel implements FREFunction
{


    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {

        String response = "-1";
        FREObject ret = null;
        try
        {
            // The argument is reused as the lookup key. If reading it, the lookup or the map
            // access throws, the result falls back to "-1".
            response = args[0].getAsString();
            Map<String, String> map = StateManager.getInstance().getAppState(context,response);
            // A map without a level entry yields null here, not "-1".
            response = map.get("level");

        } catch (Exception ex)
        {
            Log.e("BelkaNativeService", "[GetLevel] exception ", ex);
            response = "-1";
        }
        try
        {

            ret = FREObject.newObject(response);

        } catch (FREWrongThreadException e1)
        {
            // no result can be returned from the wrong thread
        }
        return ret;
    }
}
