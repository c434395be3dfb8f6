/*
 * Computes a Base64 string of the SHA-1 digest of the first signing certificate of a named
 * installed package. The package name comes from the first argument, and a missing or unreadable
 * argument falls back to "com.example". Lookup, digest and wrong-thread failures are logged and
 * give null.
 */
package com.dorririx.mobile.extension.functions;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GetDigestHashKey implements FREFunction {

    private static final String TAG = "BelkaNativeService_GetDigestHashKey";

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        String packageName;
        try{
            packageName = args[0].getAsString();
        }catch (Exception e){
            Log.e(TAG,"missing package argument");
            packageName  = "com.example";
        }
        try {
            PackageInfo info = context.getActivity().getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only signatures[0] is hashed. A package with an empty signature array falls through
            // to the final return null.
            if (info.signatures.length > 0) {
                Signature signature = info.signatures[0];
                // "SHA" is the standard Java alias for SHA-1, which gives 20 bytes. Base64.DEFAULT
                // encodes them as 28 characters and appends a newline, so the returned string ends
                // with a line break.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                return FREObject.newObject(Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch(PackageManager.NameNotFoundException e)
        {
            Log.e(TAG, "NameNotFoundException: " + e.getMessage());
        } catch(NoSuchAlgorithmException e)
        {
            Log.e(TAG, "NoSuchAlgorithmException: " + e.getMessage());
        } catch (FREWrongThreadException e) {
            Log.e(TAG, "FREWrongThreadException: " + e.getMessage());
        }
        return null;
    }
}
