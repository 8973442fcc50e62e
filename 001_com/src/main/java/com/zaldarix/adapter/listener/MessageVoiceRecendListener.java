/*
 * Click handler for a voice message's resend control that wraps the list position in a
 * SocketConnectMessage with status MESSAGE_VOICE_RECEND and posts it on the default EventBus for a
 * subscriber.
 */
package com.zaldarix.adapter.listener;

import android.view.View;

import com.zaldarix.model.SocketConnectMessage;
import com.zaldarix.model.SocketStatus;

import de.greenrobot.event.EventBus;

public class MessageVoiceRecendListener implements View.OnClickListener {

    private int position;
    public MessageVoiceRecendListener(int position) {
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        SocketConnectMessage message = new SocketConnectMessage();
        message.setStatus(SocketStatus.MESSAGE_VOICE_RECEND);
        message.setObject(position);
        EventBus.getDefault().post(message);
    }

}
