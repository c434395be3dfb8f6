/*
 * Converts between a string map and JSON text. fromJSON reads each top-level key with getString,
 * and toString writes the map back as a JSON object.
 */
package com.dorririx.mobile.extension.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The app's state: string keys to string values, stored as one JSON object.
 */
public class State extends HashMap<String, String> {

    public static State fromJSON(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        State state = new State();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // For {"a":"1"} this puts a=1, and toString then yields {"a":"1"} again.
            state.put(key, object.getString(key));
        }
        return state;
    }

    @Override
    public String toString() {
        return new JSONObject(this).toString();
    }
}
