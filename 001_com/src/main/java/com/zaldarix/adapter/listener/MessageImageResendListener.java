/*
 * Click handler for an image message's resend control: posts a SocketConnectMessage with status
 * MESSAGE_WITH_IMAGE_RESEND carrying the list position on the default EventBus, leaving the resend
 * to the subscriber.
 */
package com.zaldarix.adapter.listener;

import android.view.View;

import com.zaldarix.model.SocketConnectMessage;
import com.zaldarix.model.SocketStatus;

import de.greenrobot.event.EventBus;

public class MessageImageResendListener implements View.OnClickListener{
    private int position;

    public MessageImageResendListener(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SocketConnectMessage message=new SocketConnectMessage();
        message.setStatus(SocketStatus.MESSAGE_WITH_IMAGE_RESEND);
        message.setObject(position);
        EventBus.getDefault().post(message);
    }
}
