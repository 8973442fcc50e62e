// Stand-in for the renamed Volley copy's VolleyError: wraps the served Volley's error.
package com.support.async.http.volley;

public class VolleyError extends com.android.volley.VolleyError {

    public VolleyError(com.android.volley.VolleyError cause) {
        super(cause.getMessage(), cause);
    }
}
