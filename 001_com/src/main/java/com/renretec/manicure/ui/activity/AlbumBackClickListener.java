/*
 * Click handler that closes the MyAlbumActivity it was built with by calling finish on it.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class AlbumBackClickListener implements View.OnClickListener {
    final MyAlbumActivity activity;

    AlbumBackClickListener(MyAlbumActivity foo) {
        activity = foo;
    }

    @Override
    public void onClick(View arg) {
        activity.finish();
    }

}
