/*
 * Click handler that opens MyAlbumActivity's menu dialog through showMenuDialog, whichever view
 * was clicked.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class AlbumRefreshClickListener implements View.OnClickListener {
    final MyAlbumActivity activity;

    AlbumRefreshClickListener(MyAlbumActivity foo) {
        activity = foo;
    }

    @Override
    public void onClick(View arg) {
        activity.showMenuDialog();
    }

}
