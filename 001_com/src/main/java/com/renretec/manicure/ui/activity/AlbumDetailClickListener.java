/*
 * Click handler for the album detail screen that opens the personal center of the user in the
 * activity's userInfo field, which is read at click time, so later changes to that field take
 * effect.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.renretec.manicure.util.NavUtils;

class AlbumDetailClickListener implements OnClickListener {
    final AlbumDetailListActivity activity;

    AlbumDetailClickListener(AlbumDetailListActivity al) {
        this.activity = al;
    }

    @Override
    public void onClick(View v) {
        NavUtils.openPersonCenter(activity, activity.userInfo);
    }
}
