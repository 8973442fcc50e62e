/*
 * Reports upload outcomes back to CreateStoreActivity's web page. On success it passes the stored
 * file's ids to a JavaScript callback. The loading dialog is closed both on success and when the
 * retry limit is reached.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.entity.ImgResponseEntity;
import com.renretec.manicure.net.UploadListener;
import com.renretec.manicure.util.JsCallbackBuilder;
import com.renretec.manicure.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class CreateStoreUploadCallback extends UploadListener {

    final CreateStoreActivity activity;

    CreateStoreUploadCallback(CreateStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetryLimitReached() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onAllUploaded(ArrayList<String> arraylist, String imgResp) {
        ImgResponseEntity entity = new ImgResponseEntity(imgResp);
        Map params = new HashMap();
        params.put("file_id", entity.fileId);
        params.put("id", entity.metaId);
        String callbackUrl = JsCallbackBuilder.buildCodeCallScript(activity.address, 1, params);
        activity.webView.loadUrl(callbackUrl);
        Logger.log("upLoad:  " + callbackUrl);
        activity.dismissLoadingDialog();
    }
}
