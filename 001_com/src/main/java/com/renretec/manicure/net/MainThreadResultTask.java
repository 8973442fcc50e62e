/*
 * Runnable holding a request code and result for a ResultCallback; ImageHelper.notifyResult passes
 * it to runOnUiThread when the context is an Activity.
 */
package com.renretec.manicure.net;

final class MainThreadResultTask implements Runnable {

    final ResultCallback callback;
    final int requestCode;
    final Object result;

    MainThreadResultTask(ResultCallback callback, int requestCode, Object result) {
        this.callback = callback;
        this.requestCode = requestCode;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(requestCode, result);
    }

}
