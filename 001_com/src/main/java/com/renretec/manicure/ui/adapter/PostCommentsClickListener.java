/*
 * Opens the comment list screen for one post, passing the post id given at construction under the
 * key post_id.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.ui.activity.PostCommentListActivity;
import com.renretec.manicure.util.NavUtils;

class PostCommentsClickListener implements View.OnClickListener
{
    final PostDetailAdapter adapter;
    final String postId;
    
    PostCommentsClickListener(PostDetailAdapter adapter, String postId)
    {
        this.adapter = adapter;
        this.postId = postId;
    }
    
    @Override
    public void onClick(View v)
    {
        Bundle bundle = new Bundle();
        bundle.putString("post_id", postId);
        // The adapter's context is cast to Activity, so this listener works only when the adapter
        // was built with an Activity.
        NavUtils.startActivityWithBundle((Activity)adapter.context,
                                         PostCommentListActivity.class, bundle);
    }
}
