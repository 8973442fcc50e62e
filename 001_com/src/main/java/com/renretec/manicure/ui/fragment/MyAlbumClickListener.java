/*
 * Shows the album screen's menu on any click of the attached view.
 */
package com.renretec.manicure.ui.fragment;

import android.view.View;

class MyAlbumClickListener implements View.OnClickListener {

    final MyAlbumFragment fragment;

    MyAlbumClickListener(MyAlbumFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        fragment.showMenu();

    }
}
