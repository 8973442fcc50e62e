/*
 * Click handler for a message image that posts a SocketConnectMessage with status
 * MESSAGE_IMAGE_CLICK and the bound list position as payload on the default EventBus, so a
 * subscriber can resolve the item.
 */
package com.zaldarix.adapter.listener;

import android.view.View;

import com.zaldarix.model.SocketConnectMessage;
import com.zaldarix.model.SocketStatus;

import de.greenrobot.event.EventBus;

public class MessageImageListener implements View.OnClickListener{
    private int position;

    public MessageImageListener(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SocketConnectMessage message = new SocketConnectMessage();
        message.setStatus(SocketStatus.MESSAGE_IMAGE_CLICK);
        message.setObject(position);
        EventBus.getDefault().post(message);
    }
}
