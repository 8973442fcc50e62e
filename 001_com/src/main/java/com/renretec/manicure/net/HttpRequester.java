/*
 * Issues HTTP GET requests through a single AndroidHttpClient shared by the whole process.
 * getInstance creates the instance lazily with double-checked locking on a private lock, and the
 * volatile field makes the finished object visible to other threads. get copies the caller's
 * headers onto the request, sets a 5-second connect timeout and a 20-second read timeout, and
 * returns the raw response, whose entity the caller must consume. I/O failures propagate as
 * IOException.
 */
package com.renretec.manicure.net;

import android.net.http.AndroidHttpClient;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpRequester {
    private static volatile HttpRequester instance;
    private HttpClient client;
    private static Object lock = new Object();

    private HttpRequester() {
        client = AndroidHttpClient.newInstance("ShowNail");
    }

    public static HttpRequester getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HttpRequester();
                }
            }
        }
        return instance;
    }

    private static void addHeaders(HttpUriRequest req, Map<String, String> headers) {
        Set<String> keys = headers.keySet();

        for (String key : keys) {
            // setHeader replaces any header of the same name already on the request.
            req.setHeader(key, headers.get(key));
        }
    }

    public HttpResponse get(String url, Map<String, String> headers) throws IOException {
        HttpUriRequest req = new HttpGet(url);
        addHeaders(req, headers);
        HttpParams httpParams = req.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
        HttpConnectionParams.setSoTimeout(httpParams, 20000);
        HttpResponse resp = null;
        resp = client.execute(req);
        return resp;
    }

}
