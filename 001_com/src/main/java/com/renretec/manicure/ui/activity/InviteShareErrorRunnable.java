/*
 * Posted when the cached app icon file is missing. It shows the share_no_img toast and then
 * finishes the InviteFriendActivity held by the parent runnable.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.R;

class InviteShareErrorRunnable implements Runnable {
    final InviteShareRunnable parent;

    InviteShareErrorRunnable(InviteShareRunnable two) {
        parent = two;
    }

    @Override
    public void run() {
        NavUtils.showResourceToast(parent.activity, R.string.share_no_img);
        parent.activity.finish();
    }

}
