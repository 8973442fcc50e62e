/*
 * Turns Java maps into a JSONObject and wraps its text as a call of the named JavaScript function,
 * in a URL form a WebView can load to run it. The callback name is put in exactly as given.
 */
package com.renretec.manicure.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * Builds the "javascript:callback(json)" URLs that hand a result back to a web page's callback.
 */
public final class JsCallbackBuilder {

    /**
     * Static helpers only; no instances are made.
     */
    private JsCallbackBuilder() {
    }

    /**
     * {"code":code,"content":{params}}; content is left out when params is null.
     */
    public static String buildCodeCallScript(String callback, int code, Map params) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            if (params != null) {
                json.put("content", new JSONObject(params));
            }
        } catch (JSONException e) {
            // On failure, the partly filled object is still sent.
            Logger.logException("JsCallbackBuilder", "json", e);
        }
        return buildScript(callback, json);
    }

    public static String buildContentCallScript(String callback, Map<String, String> content) {
        // Every map entry becomes a field; e.g. callback "done" and {ok=1} gives
        // javascript:done({"ok":"1"}).
        return buildScript(callback, new JSONObject(content));
    }

    /**
     * The result fields plus the list under listKey.
     */
    public static String buildListCallScript(String callback, Map<String, String> result,
            List<Map<String, String>> list, String listKey) {
        // A listKey equal to a result key replaces that field with the array.
        JSONObject json = new JSONObject(result);
        JSONArray array = new JSONArray();
        for (Map<String, String> item : list) {
            array.put(new JSONObject(item));
        }
        try {
            json.put(listKey, array);
        } catch (JSONException e) {
            Logger.logException("JsCallbackBuilder", "json", e);
        }
        return buildScript(callback, json);
    }

    private static String buildScript(String callback, JSONObject json) {
        return "javascript:" + callback + "(" + json.toString() + ")";
    }
}
