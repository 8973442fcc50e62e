/*
 * Click handler for a text message's resend control that wraps the list position in a
 * SocketConnectMessage with status MESSAGE_TEXT_RESEND and posts it on the default EventBus for a
 * subscriber.
 */
package com.zaldarix.adapter.listener;

import android.view.View;

import com.zaldarix.model.SocketConnectMessage;
import com.zaldarix.model.SocketStatus;

import de.greenrobot.event.EventBus;

public class MessageTextRecendListener implements View.OnClickListener {

    private int position;

    public MessageTextRecendListener(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SocketConnectMessage message = new SocketConnectMessage();
        message.setStatus(SocketStatus.MESSAGE_TEXT_RESEND);
        message.setObject(position);
        EventBus.getDefault().post(message);
    }
}
