/*
 * Base callback that receives a result string or an error string; overriding onStart is optional.
 */
package com.renretec.manicure.ui;

/**
 *
 * 结果回调
 */
public abstract class ResultCallback {
    public void onStart() {}
    public abstract void onResult(String result, String error);
}
