/*
 * Sends GET and POST calls through a Volley queue that the caller supplies, and reports each
 * outcome as a string to an HttpRequestCallBack. Each public method asks NewSDKInterface for an
 * address, or HttpAPI for the IM-user call, then hands it to one of two private senders. GET calls
 * parse the reply as a JSON object and pass its text on. POST calls pass the raw body on and add
 * the shared fields from HttpRequestParams to the form. One shared instance is reached through
 * getInstance; it holds no state, so the calls can be made in any order.
 */
package com.cyvelix.internet;

import android.content.Context;

import com.zaldarix.internet.HttpAPI;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Map;

public class HttpRequest {

    /**
     * Sends a GET whose reply must parse as a JSON object; a body that is not a JSON object
     * arrives as a Volley error and goes to onFailure. On success the object is turned back into
     * text, so callers get a string either way.
     */
    private void sendGetRequest(String address, RequestQueue queue, final HttpRequestCallBack callBack) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, address, "", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                callBack.onSuccess(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // getMessage can be null, so onFailure may receive null instead of a reason.
                callBack.onFailure(error.getMessage());
            }
        });
        queue.add(request);
    }

    /**
     * Sends a form-encoded POST and passes the raw response body to onSuccess.
     */
    private void sendPostRequest(final Context cxt, String url, final Map<String, String> map, RequestQueue queue, final HttpRequestCallBack callBack) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callBack.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callBack.onFailure(error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The shared fields are merged into the caller's own map, so that map is changed.
                // When both hold a key such as email, the shared value replaces the caller's. This
                // runs when Volley builds the body.
                map.putAll(HttpRequestParams.getPostParams(cxt));
                return map;
            }
        };
        queue.add(request);
    }

    /**
     * Lazy holder: INSTANCE is built when HttpRequestHolder is first initialised, on the first
     * getInstance call, and JVM class initialisation makes that happen once even across threads.
     */
    public static final HttpRequest getInstance() {
        return HttpRequestHolder.INSTANCE;
    }

    /**
     * Package-private, so classes in this package can still create separate instances besides the
     * shared one.
     */
    HttpRequest() {
    }

    static class HttpRequestHolder {
        static final HttpRequest INSTANCE = new HttpRequest();

        private HttpRequestHolder() {
        }
    }


    public void sendGetCustomFieldRequest(Context cxt, RequestQueue queue, final HttpRequestCallBack callBack) {
        String address = NewSDKInterface.getCustomerField(cxt);
        sendGetRequest(address, queue, callBack);
    }

    public void sendGetTicketAttributeRequest(Context cxt, String postId, RequestQueue queue, final HttpRequestCallBack callBack) {
        String address = NewSDKInterface.getOrderAttribute(cxt, postId);
        sendGetRequest(address, queue, callBack);
    }

    public void sendCreateTicketRequest(Context cxt, Map<String, String> map, RequestQueue queue, final HttpRequestCallBack callBack) {
        String address = NewSDKInterface.createOrder(cxt);
        sendPostRequest(cxt, address, map, queue, callBack);
    }

    public void sendGetTicketListRequest(Context cxt, int page, int perPage, RequestQueue queue, final HttpRequestCallBack callBack) {
        String address = NewSDKInterface.getOrderList(cxt, page, perPage);
        sendGetRequest(address, queue, callBack);
    }

    public void sendGetTicketReplyDetailRequest(Context cxt, String requestId, int page, int perPage, RequestQueue queue, final HttpRequestCallBack callBack) {
        String address = NewSDKInterface.getOrderReplyDetail(requestId, page, perPage, cxt);
        sendGetRequest(address, queue, callBack);
    }

    public void sendReplyTicketRequest(Context cxt, Map<String, String> map, RequestQueue queue, final HttpRequestCallBack callBack) {
        String address = NewSDKInterface.replyOrder(cxt);
        sendPostRequest(cxt, address, map, queue, callBack);
    }

    public void sendGetTicketCategoriesListRequest(Context cxt, int page, int perPage, RequestQueue queue, final HttpRequestCallBack callBack) {
        String address = NewSDKInterface.getOrderCategoriesList(cxt, page, perPage);
        sendGetRequest(address, queue, callBack);
    }

    public void sendGetTicketForumListRequest(Context cxt, int page, int perPage, RequestQueue queue, final HttpRequestCallBack callBack) {
        String address = NewSDKInterface.getOrderForumsList(cxt, page, perPage);
        sendGetRequest(address, queue, callBack);
    }

    public void sendGetTicketPostListRequest(Context cxt, int page, int perPage, RequestQueue queue, final HttpRequestCallBack callBack) {
        String url = NewSDKInterface.getAllPostsList(cxt, page, perPage);
        sendGetRequest(url, queue, callBack);
    }

    public void sendGetTicketForumByIDRequest(Context cxt, String forumId, int page, int perPage, RequestQueue queue, final HttpRequestCallBack callBack) {
        String url = NewSDKInterface.getOrderForumsById(forumId, page, perPage, cxt);
        sendGetRequest(url, queue, callBack);
    }

    public void sendGetTicketPostByIDRequest(Context cxt, String postId, int page, int perPage, RequestQueue queue, final HttpRequestCallBack callBack) {
        String url = NewSDKInterface.getOrderPostById(postId, page, perPage, cxt);
        sendGetRequest(url, queue, callBack);
    }

    public void sendSearchDocumentRequest(Context cxt, String key, RequestQueue queue, final HttpRequestCallBack callBack) {
        // The key is URL-encoded before it goes into the address, so spaces and symbols such as &
        // cannot split the query; the one-argument encode uses the platform default charset.
        key = URLEncoder.encode(key);
        String url = NewSDKInterface.getSearchDocument(key, cxt);
        sendGetRequest(url, queue, callBack);
    }

    public void sendGetPostDetailRequest(Context cxt, String contentUrl, RequestQueue queue, final HttpRequestCallBack callBack) {
        String url = NewSDKInterface.getPostDetail(contentUrl, cxt);
        sendGetRequest(url, queue, callBack);
    }

    public void sendInitIMUserRequest(Context cxt, Map<String, String> map, RequestQueue queue, final HttpRequestCallBack callBack) {
        // Unlike the other calls, the address comes from HttpAPI, but the body still gets the
        // shared POST fields.
        String url = HttpAPI.getInitIMUserApi(cxt);
        sendPostRequest(cxt, url, map, queue, callBack);
    }
}
