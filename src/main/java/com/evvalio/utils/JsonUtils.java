package com.evvalio.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {
    /** True when the text parses as a JSON object or array. */
    public static boolean isGoodJson(String json) {
        if (json == null) {
            return false;
        }
        try {
            // Only the first value is checked, and anything after it is not. A bare string or
            // number is rejected.
            Object value = new JSONTokener(json).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (JSONException e) {
            return false;
        }
    }
}
