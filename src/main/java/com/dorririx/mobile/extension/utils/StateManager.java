/*
 * Stores string key-value pairs as a State in a private file named state.json, and reads the State
 * for a given package id through StateContentProvider. Both paths go through readState, which
 * drains a stream, parses it as JSON and closes it in finally. setValue does a read-modify-write
 * of the whole file, so every call rewrites every stored pair.
 */
package com.dorririx.mobile.extension.utils;

import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.dorririx.mobile.extension.model.State;
import com.dorririx.mobile.extension.providers.StateContentProvider;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

public class StateManager {

    private static StateManager instance;

    private Context getContext(FREContext context) {
        return context.getActivity().getApplicationContext();
    }

    /**
     * The instance is created lazily on the first call. It holds no other state, so each method
     * works only through the FREContext it is given.
     */
    public static StateManager getInstance(){
        if ( instance == null ) instance = new StateManager();
        return instance;
    }

    /**
     * Returns null when the stream is empty or when reading or JSON parsing fails, so callers must
     * handle null.
     */
    private State readState(InputStream is){
        State result = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] data = new byte[1024];
            int count = -1;
            while ((count = is.read(data)) != -1) {
                bos.write(data, 0, count);
            }

            String json = bos.toString("UTF-8");
            Log.i("BelkaNativeService", "[StateManager] state read: " + json);
            if (json != null && json.length() > 0)
                result = State.fromJSON(json);

        } catch (IOException e) {
            Log.e("BelkaNativeService", "[StateManager] read state exception ", e);
        } catch (JSONException e) {
            Log.e("BelkaNativeService", "[StateManager] read state exception ", e);
        } finally {
            try {
                is.close();
                bos.close();
            } catch (IOException e) {
                Log.e("BelkaNativeService", "[StateManager] read state exception ", e);
            }
        }
        return result;
    }

    public State getAppState ( FREContext context, String package_id ) throws FileNotFoundException {
        // openInputStream throws FileNotFoundException when the resolver cannot open the URI built
        // for package_id.
        InputStream is = getContext(context).getContentResolver().openInputStream(StateContentProvider.contentUriOf(package_id));
        return readState(is);
    }


    public void setValue(FREContext context, String key, String value){
        Context appContext = getContext(context);

        State state = null;
        try {
            state = readState(appContext.openFileInput("state.json"));
        } catch (FileNotFoundException e) {
            Log.i("BelkaNativeService", "[StateManager] no state. will be created.");
        }
        // A missing, empty or unparsable file all lead to a fresh State. An unreadable file is
        // therefore replaced by one holding only the new pair.
        if (state == null) state = new State();
        state.put(key, value);
        FileOutputStream os = null;
        try {
            Log.i("BelkaNativeService", "[StateManager] writing file.");
            // MODE_PRIVATE truncates the file, so the serialized state written next replaces the
            // previous contents entirely.
            os = appContext.openFileOutput("state.json", Context.MODE_PRIVATE);
            os.write(state.toString().getBytes());
        } catch (IOException e) {
            Log.e("BelkaNativeService", "[StateManager] write state exception ", e);
        } finally {
            if (os != null) try {
                os.close();
            } catch (IOException e) {
                Log.e("BelkaNativeService", "[StateManager] write state exception ", e);
            }
        }
    }
}
