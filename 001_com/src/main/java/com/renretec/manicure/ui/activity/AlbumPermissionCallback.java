/*
 * Result listener for the menu dialog that AlbumPermissionRunnable shows. A successful post
 * notifies EventHub with index 5, and a failure shows the album-creation-failed toast on the
 * runnable's activity.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;

import com.renretec.manicure.ui.view.CreatePostListener;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.R;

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
        NavUtils.showToast((Activity) parent.activity, (CharSequence) parent.activity.getString(R.string.album_create_fail));
    }

}
