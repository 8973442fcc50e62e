/*
 * Long-click handler for a message image that posts a SocketConnectMessage with status
 * MESSAGE_IMAGE_LONG_CLICK and the item position on the default EventBus.
 */
package com.zaldarix.adapter.listener;

import android.view.View;

import com.zaldarix.model.SocketConnectMessage;
import com.zaldarix.model.SocketStatus;

import de.greenrobot.event.EventBus;

public class MessageImageLongListener implements View.OnLongClickListener{
    private int position;

    public MessageImageLongListener(int position) {
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        SocketConnectMessage message = new SocketConnectMessage();
        message.setStatus(SocketStatus.MESSAGE_IMAGE_LONG_CLICK);
        message.setObject(position);
        EventBus.getDefault().post(message);
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
