/*
 * Click handler that opens PostFansActivity with a Post whose postId is the banner's jumpId, but
 * only when the activity already holds a non-empty fans list.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.util.NavUtils;

class NailCourseFansClick implements View.OnClickListener {
    final NailCourseDetailActivity activity;

    NailCourseFansClick(NailCourseDetailActivity nailCourseDetailActivity) {
        this.activity = nailCourseDetailActivity;
    }

    @Override
    public void onClick(View v) {
        // The checks run left to right, so a null entity or a null or empty list ends the click
        // with no navigation.
        if (this.activity.fansEntity != null && this.activity.fansEntity.postFansList != null && this.activity.fansEntity.postFansList.size() != 0) {
            // Only postId is filled in before the Post goes into the bundle as a Serializable
            // under the key post.
            PostEntity.Post post = new PostEntity.Post(new PostEntity());
            post.postId = this.activity.banner.jumpId;
            Bundle bundle = new Bundle();
            bundle.putSerializable("post", post);
            NavUtils.startActivityWithBundle(this.activity, PostFansActivity.class, bundle);
        }
    }
}
