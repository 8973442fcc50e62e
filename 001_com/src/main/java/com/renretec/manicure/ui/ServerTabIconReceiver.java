/*
 * Broadcast receiver that, on the show-server-tab-icon action, applies server-supplied images from
 * the static ServerTabIconDataTransfer.mHomeButtonsEntity to MainActivity's tab container. Other
 * actions, and a null entity, change nothing.
 */
package com.renretec.manicure.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renretec.manicure.entity.ServerTabIconDataTransfer;

class ServerTabIconReceiver extends BroadcastReceiver {
    final MainActivity activity;
    ServerTabIconReceiver(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if("com.renretec.action.show.server_tab_icon".equals(intent.getAction())) {
            if(ServerTabIconDataTransfer.mHomeButtonsEntity != null) {
                // Tab icons load only when both the normal and the highlighted list have at least
                // five entries; for example four highlighted icons skip this step.
                if(ServerTabIconDataTransfer.mHomeButtonsEntity.tabHitArray != null
                        && ServerTabIconDataTransfer.mHomeButtonsEntity.tabHitArray.size() >= 5
                        && ServerTabIconDataTransfer.mHomeButtonsEntity.tabNorArray != null
                        && ServerTabIconDataTransfer.mHomeButtonsEntity.tabNorArray.size() >= 5) {
                    activity.tabContainer.loadTabImages(ServerTabIconDataTransfer.mHomeButtonsEntity.tabNorArray,
                            ServerTabIconDataTransfer.mHomeButtonsEntity.tabHitArray);
                }
                // The header image is set whenever the entity exists, even when the tab lists fail
                // the check above.
                activity.tabContainer.setHeaderImage(ServerTabIconDataTransfer.mHomeButtonsEntity.tagBgArray);
            }
        }
    }
}
