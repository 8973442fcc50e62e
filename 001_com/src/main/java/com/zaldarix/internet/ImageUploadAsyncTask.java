package com.zaldarix.internet;

import android.content.Context;

import com.zaldarix.model.SocketStatus;

import java.io.File;

/**
 * Uploads a chat image; the result is posted as status 1600.
 */
public class ImageUploadAsyncTask extends UploadAsyncTask {

    public ImageUploadAsyncTask(Context context, File file, String tag) {
        super(context, file, tag, SocketStatus.MESSAGE_WITH_IMAGE_UPLOAD_SUCCESS);
    }
}
