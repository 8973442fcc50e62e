/*
 * Starts PostCommentListActivity for the post whose id was given at construction; the id goes into
 * the bundle as post_id and is not checked for null or empty.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.ui.activity.PostCommentListActivity;
import com.renretec.manicure.util.NavUtils;

class PostCommentsClickListenerAlt implements View.OnClickListener
{
    final PostDetailAdapter adapter;
    
    final String postId;
    
    PostCommentsClickListenerAlt(PostDetailAdapter adapter, String postId)
    {
        this.adapter = adapter;
        this.postId = postId;
    }
    
    @Override
    public void onClick(View v)
    {
        Bundle bundle = new Bundle();
        bundle.putString("post_id", postId);
        // The cast to Activity means the adapter must hold an Activity context, or the tap throws
        // ClassCastException.
        NavUtils.startActivityWithBundle((Activity)adapter.context,
                                         PostCommentListActivity.class, bundle);
    }
}
