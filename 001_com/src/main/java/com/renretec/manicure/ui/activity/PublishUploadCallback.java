/*
 * Callback for one image of a publish upload, created with that image's index and local path.
 * Results update counters shared on PublishActivity. A success adds the image info to multiPost
 * and raises uploadedCount; once that equals totalImageCount, the post takes its size from the
 * first image path and is submitted. A failure keeps the path in uploadTasks under its index and
 * reports through onImageUploaded. Code 2 instead ends the upload and sends the user to the login
 * screen.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.ImgResponseEntity;
import com.renretec.manicure.util.ImageResponseAdapter;
import com.renretec.manicure.util.NavUtils;

class PublishUploadCallback extends ImageResponseAdapter {
    final PublishActivity activity;
    final int index;
    final String path;

    PublishUploadCallback(PublishActivity activity, int index, String path) {
        this.activity = activity;
        this.index = index;
        this.path = path;
    }

    @Override
    public void onCode(int code) {
        // Results that arrive after the activity has finished are dropped.
        if (activity.finished) {
            return;
        }

        // Code 2 aborts the upload and sends the user to the login screen
        if (code == 2) {
            activity.uploading = false;
            activity.uploadedCount = 0;
            activity.failedCount = 0;
            activity.retryAttempts = 0;

            // The cancelled flag stops several failing callbacks from each clearing the login and
            // opening the login screen.
            if (!activity.cancelled) {
                activity.cancelled = true;
                activity.dismissLoadingDialog();
                AccountManager.getInstance(activity).clearLogin();
                NavUtils.showResourceToast((Context) activity, R.string.account_invalid);
                NavUtils.startActivityForResultGuarded(activity, XiumjLoginActivity.class, 101);
            }
        } else {
            if (activity.uploadTasks.get(index) != null) {
                activity.uploadTasks.remove(index);
            }
            activity.failedCount++;
            // Removing and then putting leaves exactly one entry, this path, under the index.
            activity.uploadTasks.put(index, path);
            activity.onImageUploaded(activity.totalImageCount);
        }
    }

    @Override
    public void onImageResponse(ImgResponseEntity entity) {
        if (activity.finished) {
            return;
        }

        // Index 0 rebuilds the post even when entity is null.
        if (index == 0 || entity != null) {
            activity.post = activity.imageHelper.buildPost(entity, activity.multiPost);
        }

        activity.uploadedCount++;
        activity.multiPost.imageIds.add(activity.imageHelper.toImageInfo(entity));

        if (activity.uploadTasks.get(index) != null) {
            activity.uploadTasks.remove(index);
        }

        // After the third of five images, the message is the progress string followed by "3/5".
        activity.showLoadingMessage(activity.getString(R.string.uploading_images_progress) + activity.uploadedCount + "/" + activity.totalImageCount);
        activity.showLoadingDialog();

        if (activity.uploadedCount == activity.totalImageCount) {
            activity.uploading = false;

            if (activity.multiPost.imagePaths != null && activity.multiPost.imagePaths.size() > 0) {
                Integer[] size = activity.imageHelper.getImageSize(activity.multiPost.imagePaths.get(0));
                activity.multiPost.width = size[0];
                activity.multiPost.height = size[1];
                activity.multiPost.imagePath = activity.multiPost.imagePaths.get(0);
            }

            activity.submitToServer(activity.multiPost);
        }

        // Any earlier failure is reported again after each success.
        if (activity.failedCount != 0) {
            activity.onImageUploaded(activity.totalImageCount);
        }
    }
}
