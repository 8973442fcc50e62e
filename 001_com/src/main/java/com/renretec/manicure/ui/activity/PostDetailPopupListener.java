/*
 * Dismiss callback that hides the post detail comment input when the input exists and is visible.
 * A null input or one already hidden is left alone.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.ui.view.DismissCallback;

class PostDetailPopupListener implements DismissCallback {
    final PostDetailActivity activity;

    PostDetailPopupListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (activity.commentInput != null && activity.commentInput.getVisibility() == View.VISIBLE) {
            activity.commentInput.hide();
        }
    }
}
