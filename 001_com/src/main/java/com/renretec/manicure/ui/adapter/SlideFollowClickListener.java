/*
 * Passes a tap on a slide page's follow button to the adapter's toggleFollow, along with the
 * holder and SlideDetailEntity given at construction.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.entity.SlideDetailEntity;

class SlideFollowClickListener implements View.OnClickListener
{
    final PostDetailAdapter adapter;
    final SlideDetailEntity entity;
    final PostDetailViewHolder holder;
    
    SlideFollowClickListener(PostDetailAdapter adapter, PostDetailViewHolder holder, SlideDetailEntity entity)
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
