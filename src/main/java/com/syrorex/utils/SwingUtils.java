/*
 * Flattens a JSON object one level into a String map for SwingCommonClient.runPushNotification.
 */
package com.syrorex.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class SwingUtils {

    /**
     * Every key of the push data with its value as a String.
     */
    public static HashMap<String, String> convertOnsToModel(JSONObject jsonObject) throws JSONException {
        HashMap<String, String> nodeObj = new HashMap<String, String>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // getString coerces values that are not strings, so {"count":3} puts count mapped to
            // "3".
            nodeObj.put(key, jsonObject.getString(key));
        }
        return nodeObj;
    }
}
