/*
 * Shows or hides PersonCenterActivity's secondMenuView in response to two broadcast actions. The
 * show action is ignored while ConversationActivity.isVisible is set. Both actions skip a null
 * view, and any other action does nothing.
 */
package com.renretec.manicure.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class PersonCenterReceiver extends BroadcastReceiver {
    final PersonCenterActivity activity;

    PersonCenterReceiver(PersonCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.lehuo.action.receive.xiumeijiaxiaoer.show".equals(intent.getAction())) {
            if (!ConversationActivity.isVisible && (this.activity.secondMenuView != null)) {
                this.activity.secondMenuView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if ("com.lehuo.action.receive.xiumeijiaxiaoer.hide".equals(intent.getAction())) {
            if (this.activity.secondMenuView != null) {
                this.activity.secondMenuView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
