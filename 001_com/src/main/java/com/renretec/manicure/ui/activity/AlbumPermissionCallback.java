package com.renretec.manicure.ui.activity;

import android.app.Activity;

import com.renretec.manicure.ui.view.CreatePostListener;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.NavUtils;

class AlbumPermissionCallback implements CreatePostListener {
    final AlbumPermissionRunnable parent;

    AlbumPermissionCallback(AlbumPermissionRunnable bar) {
        parent = bar;
    }

    @Override
    public void onPostSuccess() {
        EventHub.getInstance().notifyIndexChanged(5);
    }

    @Override
    public void onPostFailure() {
        NavUtils.showToast((Activity) parent.activity, (CharSequence) parent.activity.getString(2131492897));
    }

}
