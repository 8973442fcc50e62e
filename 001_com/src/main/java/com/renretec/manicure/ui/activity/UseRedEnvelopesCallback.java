/*
 * Panel toggle listener: starting shows the activity's select dialog, and stopping finishes the
 * activity.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.renretec.manicure.ui.view.PanelToggleListener;

class UseRedEnvelopesCallback implements PanelToggleListener {
    final UseRedEnvelopesActivity activity;



    UseRedEnvelopesCallback(UseRedEnvelopesActivity useRedEnvelopesActivity) {
        this.activity = useRedEnvelopesActivity;
    }

    @Override
    public void onStart() {
        this.activity.showSelectDialog();
    }

    @Override
    public void onStop() {
        // With no adapter yet, stopping does nothing and the activity stays open.
        if (this.activity.adapter != null) {
            // A selectedPosition of -1 means no packet is chosen, so the result carries
            // red_packet_num 0 with RESULT_OK; otherwise no result is set here.
            if (this.activity.adapter.selectedPosition == -1) {
                Intent intent = new Intent();
                intent.putExtra("red_packet_num", 0);
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
                return;
            }
            this.activity.finish();
        }
    }
}
