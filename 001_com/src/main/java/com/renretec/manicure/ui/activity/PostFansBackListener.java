/*
 * Panel callback for the fans screen. It ignores the panel start and finishes the activity when
 * the panel stops.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.PanelToggleListener;

class PostFansBackListener implements PanelToggleListener {
    final PostFansActivity activity;

    PostFansBackListener(PostFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        activity.finish();
    }
}
