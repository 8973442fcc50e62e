/*
 * Passes a tap on the follow button to the adapter's toggleFollow, along with the holder and post
 * detail entity given at construction.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.entity.PostDetailEntity;

class PostFollowClickListener implements View.OnClickListener
{
    final PostDetailAdapter adapter;
    final PostDetailEntity entity;
    final PostDetailViewHolder holder;
    
    PostFollowClickListener(PostDetailAdapter adapter, PostDetailViewHolder holder, PostDetailEntity entity)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }
    
    @Override
    public void onClick(View v)
    {
        adapter.toggleFollow(holder, entity);
    }
}
