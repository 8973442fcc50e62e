/*
 * Runnable that delivers a stored request code and result to a ResultCallback on whichever thread
 * runs it; ImageHelper.notifyResult hands it to runOnUiThread.
 */
package com.renretec.manicure.net;

final class ActivityResultTask implements Runnable {

    final ResultCallback callback;
    final int requestCode;
    final Object result;

    ActivityResultTask(ResultCallback callback, int requestCode, Object result) {
        this.callback = callback;
        this.requestCode = requestCode;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onResult(requestCode, result);
    }

}
