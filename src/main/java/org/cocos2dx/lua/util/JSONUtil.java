/*
 * Builds a one-entry JSON object and rethrows the checked JSONException as a RuntimeException, so
 * callers need no try block.
 */
package org.cocos2dx.lua.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
    public static JSONObject createJSON(String key, Object value) {
        JSONObject object = new JSONObject();
        try {
            object.put(key, value);
            return object;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
