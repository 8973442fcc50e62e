package com.cyvelix.internet;

/**
 * Answer of one HttpRequest call: the response text, or the error's message.
 */
public interface HttpRequestCallBack {

    void onSuccess(String result);

    void onFailure(String error);
}
