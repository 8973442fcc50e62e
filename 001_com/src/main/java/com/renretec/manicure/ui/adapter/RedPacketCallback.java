/*
 * Handles the server's reply to a red packet claim for one packet. Both outcomes log the reply and
 * hide the adapter's loading indicator. A reply that ErrorHandler accepts marks the packet as
 * claimed and refreshes the list.
 */
package com.renretec.manicure.ui.adapter;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.RedPacketEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

class RedPacketCallback implements ResultListener {
    final RedPacketAdapter adapter;
    final RedPacketEntity.RedPacket packet;

    RedPacketCallback(RedPacketAdapter adapter, RedPacketEntity.RedPacket packet) {
        this.adapter = adapter;
        this.packet = packet;
    }

    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(RedPacketAdapter.TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        adapter.hideLoading();
        // Any error status shows the network-unavailable toast, whatever the status or body.
        NavUtils.showResourceToast(adapter.context, R.string.network_unavailable);
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String origin, Object extra) {
        Logger.info(RedPacketAdapter.TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        adapter.hideLoading();
        // The raw reply is parsed into a code and a message, and ErrorHandler decides from these
        // whether the claim succeeded.
        final BaseEntity entity = new BaseEntity(result);
        final int ret = entity.code;
        final String msg = entity.message;
        if (ErrorHandler.handleErrorCode(adapter.context, ret, msg)) {
            // The packet is the same object held in the adapter's list, so setting the flag and
            // notifying makes its row redraw with the claimed button.
            packet.getStatus = true;
            adapter.notifyDataSetChanged();
        }
    }
}
