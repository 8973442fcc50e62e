/*
 * Opens PostDetailActivity for one post of a list. On click, the whole list goes into PostCache,
 * and only the post's index is passed in the Bundle under post_position.
 */
package com.renretec.manicure.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.ui.activity.PostDetailActivity;
import com.renretec.manicure.util.NavUtils;

import java.util.List;

class PostItemClickListener implements View.OnClickListener {
    final List postList;
    final int position;
    final Context context;

    PostItemClickListener(List postList, int position, Context context) {
        this.postList = postList;
        this.position = position;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The cache is replaced before the launch, so the detail screen sees this list rather than
        // one stored earlier.
        PostCache.replacePosts(this.postList);
        Bundle bundle = new Bundle();
        bundle.putInt("post_position", this.position);
        // The stored context must be an Activity, because it is cast for the launch.
        NavUtils.startActivityWithBundle((Activity) this.context, PostDetailActivity.class, bundle);
    }
}
