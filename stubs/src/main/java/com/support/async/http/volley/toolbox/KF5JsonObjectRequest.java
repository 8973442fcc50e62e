// Stand-in for the renamed Volley copy's JsonObjectRequest: served Volley's JsonObjectRequest.
package com.support.async.http.volley.toolbox;

import com.android.volley.toolbox.JsonObjectRequest;
import com.support.async.http.volley.KF5Response;

import org.json.JSONObject;

public class KF5JsonObjectRequest extends JsonObjectRequest {

    public KF5JsonObjectRequest(int method, String url, String requestBody,
            KF5Response.Listener<JSONObject> listener, KF5Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }
}
