/*
 * Request listener that only logs: success and error both write one line with requestId, status
 * and url under MainActivity.logTag.
 */
package com.renretec.manicure.ui;

import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.util.Logger;

class LogResultCallback implements ResultListener {
    final MainActivity activity;
    LogResultCallback(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(int requestId, int status, String url,
            String result, Object data) {
        // In this line the label "status" shows requestId, "requestCode" shows status and "result"
        // shows url.
        Logger.info(MainActivity.logTag, "status:"+requestId+", requestCode:"+status+", result:"+url);
    }
    @Override
    public void onError(int requestId, int status, String url) {
        Logger.info(MainActivity.logTag, "status:"+requestId+", requestCode:"+status+", result:"+url);
    }
}
