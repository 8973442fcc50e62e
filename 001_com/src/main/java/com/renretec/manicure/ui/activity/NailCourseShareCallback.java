/*
 * Text submit listener that passes the submitted content unchanged to the activity's
 * checkAndSendComment.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.TextSubmitListener;

class NailCourseShareCallback implements TextSubmitListener {
    final NailCourseDetailActivity activity;

    NailCourseShareCallback(NailCourseDetailActivity nailCourseDetailActivity) {
        this.activity = nailCourseDetailActivity;
    }

    @Override
    public void onSubmit(String content) {
        this.activity.checkAndSendComment(content);
    }
}
