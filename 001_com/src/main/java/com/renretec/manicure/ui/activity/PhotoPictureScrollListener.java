/*
 * Switches the picture adapter's fade flag with the list's scroll state: off during a fling, and
 * on when the user touches to scroll or the list comes to rest. Only ImageListAdapter instances
 * are changed, and nothing happens while the adapter is null.
 */
package com.renretec.manicure.ui.activity;

import android.widget.AbsListView;

import com.renretec.manicure.ui.ImageListAdapter;

class PhotoPictureScrollListener implements AbsListView.OnScrollListener {
    final PhotoPictureListActivity activity;

    PhotoPictureScrollListener(PhotoPictureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.activity.adapter != null) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    // At rest the adapter is redrawn only if the flag was off, as after a fling,
                    // so rows bound during the fling are rebound with fade on.
                    if (!(this.activity.adapter instanceof ImageListAdapter) || (this.activity.adapter.getFadeEnabled())) {
                        return;
                    }
                    this.activity.adapter.setFadeEnabled(true);
                    this.activity.adapter.notifyDataSetChanged();
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:
                    if ((this.activity.adapter instanceof ImageListAdapter)) {
                        this.activity.adapter.setFadeEnabled(true);
                    }
                    break;
                case SCROLL_STATE_FLING:
                    if ((this.activity.adapter instanceof ImageListAdapter)) {
                        this.activity.adapter.setFadeEnabled(false);
                    }
                    break;
            }
        }
    }
}
