/*
 * Receives the request code passed to loadObject together with the loaded object.
 */
package com.renretec.manicure.net;

/**
 * 用于ImageHelper回调结果
 *
 */
public interface ResultCallback {

    public void onResult(int requestCode, Object result);

}
