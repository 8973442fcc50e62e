// Stand-in for the renamed Volley copy's Response listeners: served Volley's listeners.
package com.support.async.http.volley;

public class KF5Response {

    public interface Listener<T> extends com.android.volley.Response.Listener<T> {
    }

    public interface ErrorListener extends com.android.volley.Response.ErrorListener {
        void onErrorResponse(VolleyError error);

        @Override
        default void onErrorResponse(com.android.volley.VolleyError error) {
            onErrorResponse(new VolleyError(error));
        }
    }
}
