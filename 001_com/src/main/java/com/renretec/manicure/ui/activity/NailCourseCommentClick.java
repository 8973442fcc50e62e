/*
 * Click handler that opens PostCommentListActivity for the current course, passing the banner's
 * jumpId in the bundle under the key post_id.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.util.NavUtils;

class NailCourseCommentClick implements View.OnClickListener {
    final NailCourseDetailActivity activity;

    NailCourseCommentClick(NailCourseDetailActivity nailCourseDetailActivity) {
        this.activity = nailCourseDetailActivity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The banner's jumpId serves as the post id the comment list reads.
        bundle.putString("post_id", this.activity.banner.jumpId);
        NavUtils.startActivityWithBundle(this.activity, PostCommentListActivity.class, bundle);
    }
}
