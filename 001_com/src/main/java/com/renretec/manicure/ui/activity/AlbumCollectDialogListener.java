/*
 * Handles the end of a create-post dialog opened from the album collect screen. On success it
 * reloads the activity's collect list, and on failure it shows the add-collect error toast. The
 * dialog is dismissed in both cases.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.view.CreatePostDialog;
import com.renretec.manicure.ui.view.CreatePostListener;
import com.renretec.manicure.util.NavUtils;

class AlbumCollectDialogListener implements CreatePostListener {
    final AlbumCollectActivity activity;
    final CreatePostDialog dialog;

    AlbumCollectDialogListener(AlbumCollectActivity activity, CreatePostDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPostSuccess() {
        activity.loadCollects();
        dialog.dismiss();
    }

    @Override
    public void onPostFailure() {
        NavUtils.showResourceToast((Context) activity, R.string.collect_add_fail);
        dialog.dismiss();
    }
}
