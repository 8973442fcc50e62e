package com.renretec.manicure.ui.activity;

import com.renretec.manicure.util.NavUtils;

class InviteShareErrorRunnable implements Runnable {
    final InviteShareRunnable parent;

    InviteShareErrorRunnable(InviteShareRunnable two) {
        parent = two;
    }

    @Override
    public void run() {
        NavUtils.showResourceToast(parent.activity, 2131494150);
        parent.activity.finish();
    }

}
