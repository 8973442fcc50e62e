package com.zaldarix.internet;

import android.content.Context;

import com.zaldarix.model.SocketStatus;

import java.io.File;

/**
 * Uploads a recorded voice message; the result is posted as status 2100.
 */
public class VoiceUploadAsyncTask extends UploadAsyncTask {

    public VoiceUploadAsyncTask(Context context, File file, String tag) {
        super(context, file, tag, SocketStatus.MESSAGE_WITH_VOICE_UPLOAD_SUCCESS);
    }
}
