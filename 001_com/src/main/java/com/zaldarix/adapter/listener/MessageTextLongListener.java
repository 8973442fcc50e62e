package com.zaldarix.adapter.listener;

import android.view.View;

import com.zaldarix.model.SocketConnectMessage;

import de.greenrobot.event.EventBus;

public class MessageTextLongListener implements View.OnLongClickListener{
    private int position;

    public MessageTextLongListener(int position) {
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        SocketConnectMessage message = new SocketConnectMessage();
        message.setStatus(1900);
        message.setObject(position);
        EventBus.getDefault().post(message);
        // True consumes the long press, so a click is not also delivered for the same touch.
        return true;
    }
}
