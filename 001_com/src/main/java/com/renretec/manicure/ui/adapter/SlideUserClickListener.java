/*
 * Opens the personal center through openPersonCenter2 for the userInfo of the slide entity given
 * at construction, using the detail adapter's context.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.entity.SlideDetailEntity;
import com.renretec.manicure.util.NavUtils;

class SlideUserClickListener implements View.OnClickListener
{
    final PostDetailAdapter adapter;
    final SlideDetailEntity entity;
    
    SlideUserClickListener(PostDetailAdapter adapter, SlideDetailEntity entity)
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
