/*
 * Opens the personal center through openPersonCenter2 for the detail entity's userInfo when the
 * attached view is tapped.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.entity.PostDetailEntity;
import com.renretec.manicure.util.NavUtils;

class PostDetailUserClickListener implements View.OnClickListener
{
    final PostDetailAdapter adapter;
    final PostDetailEntity entity;
    
    PostDetailUserClickListener(PostDetailAdapter adapter, PostDetailEntity entity)
    {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v)
    {
        NavUtils.openPersonCenter2(adapter.context, entity.userInfo);
    }
}
