/*
 * Receives the result of one image upload for the evaluation screen; the image is identified by
 * imageIndex and imagePath. A failure code re-queues the image in pendingUploads and calls
 * checkUploadDone. Code 2 instead resets the upload state and sends the user to FastLoginActivity.
 * A success stores the image info in postEntity.imageIds, updates the progress text and calls
 * submit once every image has arrived. Both callbacks do nothing once activity.finished is set.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.ImgResponseEntity;
import com.renretec.manicure.util.ImageResponseAdapter;
import com.renretec.manicure.util.NavUtils;

/**
 * 声明:图片上传监听回调对象
 */
class PublishImageUploadListener extends ImageResponseAdapter {

    final PublishEvaluationActivity activity;
    /**
     * Key under which this image sits in pendingUploads.
     */
    final int imageIndex;

    /**
     * Kept so that a failed image can be queued again with its path.
     */
    final String imagePath;

    PublishImageUploadListener(PublishEvaluationActivity activity, int imageIndex, String imagePath) {
        this.activity = activity;
        this.imageIndex = imageIndex;
        this.imagePath = imagePath;
    }

    @Override
    public void onCode(int code) {
        if (activity.finished) {
            return;
        }
        // Code 2 clears the stored login, shows the token_invalid toast and starts
        // FastLoginActivity with request code 101.
        if (code == 2) {
            activity.uploadInProgress = false;
            activity.uploadedCount = 0;
            activity.failedCount = 0;
            activity.retryCount = 0;
            // dialogDismissed lets only the first code-2 callback dismiss the dialog and navigate;
            // any later ones only reset the counters.
            if (!activity.dialogDismissed) {
                activity.dialogDismissed = true;
                activity.dismissLoadingDialog();
                AccountManager.getInstance(activity).clearLogin();
                NavUtils.showResourceToast(activity, R.string.token_invalid);
                NavUtils.startActivityForResultGuarded(activity, FastLoginActivity.class, 101);
            }
        } else {
            /**
             * 同时处理失败的图片
             */
            if (activity.pendingUploads.get(imageIndex) != null) {
                // Removing and then putting leaves exactly one entry for this index, holding the
                // current path.
                activity.pendingUploads.remove(imageIndex);
            }
            activity.failedCount++;
            activity.pendingUploads.put(imageIndex, imagePath);
            // checkUploadDone receives the batch size to weigh against the successes and failures
            // counted so far.
            activity.checkUploadDone(activity.totalImageCount);
        }
    }

    @Override
    public void onImageResponse(ImgResponseEntity entity) {
        if (activity.finished) {
            return;
        }
        /**
         * 上传成功之后需要判断当前的状态
         */
        activity.uploadedCount++;
        // 保存ID
        activity.postEntity.imageIds.add(activity.imageUtils.toImageInfo(entity));
        // A success removes any earlier failure entry for the same index, so it is not retried.
        if (activity.pendingUploads.get(imageIndex) != null) {
            activity.pendingUploads.remove(imageIndex);
        }
        activity.showLoadingDialog();

        // The progress text uses a count of successes over the total; with 2 of 5 images done it
        // ends in "2/5".
        String uploadText = activity.getString(R.string.publish_progress_pending) + activity.uploadedCount + "/" + activity.totalImageCount;
        activity.showLoadingMessage(uploadText);

        // 全部上传完成后，开始提交图文信息
        if (activity.uploadedCount == activity.totalImageCount) {
            // 设置上传状态，代表结束
            activity.uploadInProgress = false;
            // 提交服务器
            activity.submit();
        }
        // If a failure has already happened, this success may be the last outstanding result, so
        // completion is checked here as well.
        if (activity.failedCount != 0) {
            activity.checkUploadDone(activity.totalImageCount);
        }

    }
}
