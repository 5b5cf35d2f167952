/*
 * toMap flattens one level of a JSON object into a string map. getMultiValue reads back through
 * such a map, reparsing the nested JSON text at each path step. getUrl is a lookup in such a map
 * that tolerates a null map.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads module configuration: JSON objects whose nested values are kept as JSON text.
 */
public class ConfigureUtils {

    /**
     * The members of a JSON object as text; empty for anything that is not one.
     */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // optString turns nested objects and arrays into their JSON text, which is what
                // lets getMultiValue parse them again later.
                map.put(key, object.optString(key));
            }
        } catch (JSONException | NullPointerException e) {
            // not a JSON object: no settings
        }
        return map;
    }

    public static String getUrl(Map<String, String> api_data, String key) {
        return api_data == null ? null : api_data.get(key);
    }

    /**
     * Walks path ("a/b/c") from map through nested JSON objects; defaultValue where a step is
     * missing or the value is empty.
     */
    public static String getMultiValue(Map<String, String> map, String path, String defaultValue) {
        if (map == null) {
            return defaultValue;
        }
        String[] keys = path.split("/");
        String value = map.get(keys[0]);
        try {
            // A missing member ends the loop with null, and a step whose text is not an object
            // throws, yielding the default. For example, path a/b gives x when a is {"b":"x"} and
            // gives the default when a is {}.
            for (int i = 1; i < keys.length && value != null; i++) {
                value = new JSONObject(value).optString(keys[i], null);
            }
        } catch (JSONException e) {
            return defaultValue;
        }
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
