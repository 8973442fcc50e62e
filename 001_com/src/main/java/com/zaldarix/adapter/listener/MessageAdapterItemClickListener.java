/*
 * Click handler that plays the audio attached to a chat message through the shared
 * VoicePlayListener player. Objects that are not IMMessage are ignored. It plays the upload's
 * local path when that path is non-empty, and otherwise streams from the upload's URL.
 */
package com.zaldarix.adapter.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zaldarix.model.IMMessage;

public class MessageAdapterItemClickListener implements View.OnClickListener {
    private Object object;
    private VoicePlayListener service;
    private Context context;
    private int position;

    public MessageAdapterItemClickListener(Object message, Context context) {
        this.object = message;
        this.context = context;
    }

    public MessageAdapterItemClickListener(Object message, VoicePlayListener voicePlayListener, int position) {
        this.object = message;
        this.service = voicePlayListener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (object instanceof IMMessage) {
            IMMessage chatMessage = (IMMessage) object;
            // The two-argument constructor never sets service, so the singleton player is fetched
            // here on first click.
            if (this.service == null) {
                this.service = VoicePlayListener.getInstance();
            }
            if (TextUtils.isEmpty(chatMessage.getUpload().getLocalPath())) {
                this.service.startPlay(chatMessage.getUpload().getUrl());
            } else {
                this.service.startPlay(chatMessage.getUpload().getLocalPath());
            }

        }
    }

}
