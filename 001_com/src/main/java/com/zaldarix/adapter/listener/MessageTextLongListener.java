/*
 * Long-click handler for text messages that posts a SocketConnectMessage with status
 * MESSAGE_TEXT_LONG_CLICK and the item position on the default EventBus.
 */
package com.zaldarix.adapter.listener;

import android.view.View;

import com.zaldarix.model.SocketConnectMessage;
import com.zaldarix.model.SocketStatus;

import de.greenrobot.event.EventBus;

public class MessageTextLongListener implements View.OnLongClickListener{
    private int position;

    public MessageTextLongListener(int position) {
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        SocketConnectMessage message = new SocketConnectMessage();
        message.setStatus(SocketStatus.MESSAGE_TEXT_LONG_CLICK);
        message.setObject(position);
        EventBus.getDefault().post(message);
        // True marks the long press as handled, so a click event is not also dispatched.
        return true;
    }
}
