/*
 * Runnable holding a request code and result for a ResultCallback; ImageHelper.notifyResult posts
 * it to its static Handler when the context is not an Activity.
 */
package com.renretec.manicure.net;

final class HandlerResultTask implements Runnable {

    final ResultCallback callback;
    final int requestCode;
    final Object result;

    HandlerResultTask(ResultCallback callback, int requestCode, Object result) {
        this.callback = callback;
        this.requestCode = requestCode;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(requestCode, result);
    }

}
