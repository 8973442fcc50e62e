/*
 * Forwards a tap on a red packet's button to the adapter's receivePacket for the packet bound to
 * that row.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.entity.RedPacketEntity;

class RedPacketClickListener implements View.OnClickListener {
    final RedPacketAdapter adapter;
    final RedPacketEntity.RedPacket packet;

    RedPacketClickListener(RedPacketAdapter adapter, RedPacketEntity.RedPacket packet) {
        this.adapter = adapter;
        this.packet = packet;
    }

    @Override
    public void onClick(View v) {
        adapter.receivePacket(packet);
    }
}
