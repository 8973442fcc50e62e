/*
 * Toggles which red packet is selected when a list row is tapped, storing the packet's redId in
 * the adapter's selectedPosition and the packet itself in the activity.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.entity.MyRedPacketEntity;

class UseRedEnvelopesItemClickListener implements AdapterView.OnItemClickListener {
    final UseRedEnvelopesActivity activity;



    UseRedEnvelopesItemClickListener(UseRedEnvelopesActivity useRedEnvelopesActivity) {
        this.activity = useRedEnvelopesActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Row positions run one ahead of item indexes, so row 0 maps to no item and row 3 reads
        // item 2; rows outside the list are ignored.
        int index = i - 1;
        if (index >= 0 && index < this.activity.adapter.getItems().size()) {
            MyRedPacketEntity.MyRedPacket myRedPacket = (MyRedPacketEntity.MyRedPacket) this.activity.adapter.getItems().get(i - 1);
            // Only packets whose display value is 1 can be picked.
            if (myRedPacket.display == 1) {
                this.activity.selectedRedPacket = myRedPacket;
                // Tapping the already selected packet clears both selectedPosition, back to -1,
                // and selectedRedPacket.
                if (this.activity.adapter.selectedPosition == this.activity.selectedRedPacket.redId) {
                    this.activity.adapter.selectedPosition = -1;
                    this.activity.selectedRedPacket = null;
                } else {
                    this.activity.adapter.selectedPosition = this.activity.selectedRedPacket.redId;
                }
                this.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
