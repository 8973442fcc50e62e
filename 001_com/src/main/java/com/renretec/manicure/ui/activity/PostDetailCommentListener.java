/*
 * Handles comment text submitted on the post detail screen. It records the commentBtn_Clicked
 * event, then hands the text to the activity's submitComment.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.TextSubmitListener;
import com.renretec.manicure.util.EventStats;

class PostDetailCommentListener implements TextSubmitListener {
    final PostDetailActivity activity;

    PostDetailCommentListener(PostDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String text) {
        EventStats.recordEvent(activity, "commentBtn_Clicked");
        activity.submitComment(text);
    }
}
