/*
 * Copies a JSONObject into a new HashMap from each key to its value as text, so a number such as 2
 * comes back as "2".
 */
package com.alibaba.sdk.android.push.common.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class JSONUtils {
    /**
     * Every key of the object with its value as a string.
     */
    public static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString never skips a key, so the map has one entry per key, and an empty object
            // gives an empty map.
            map.put(key, json.optString(key));
        }
        return map;
    }
}
