// Stand-in for the renamed Volley copy's Volley factory: served Volley's queue.
package com.support.async.http.volley.toolbox;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.support.async.http.volley.KF5RequestQueue;

public class KF5Volley {

    public static KF5RequestQueue newRequestQueue(Context context) {
        return new KF5RequestQueue(Volley.newRequestQueue(context));
    }
}
