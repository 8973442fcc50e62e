/*
 * Opens the author's personal page when the avatar on a plot row is tapped, using the plot entity
 * captured when the row was bound.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.entity.PostDetailEntity;
import com.renretec.manicure.util.NavUtils;

class PlotUserClickListener implements View.OnClickListener {
    final FeedListAdapter adapter;
    final PostDetailEntity plotEntity;

    PlotUserClickListener(FeedListAdapter adapter, PostDetailEntity plotEntity) {
        this.adapter = adapter;
        this.plotEntity = plotEntity;
    }

    @Override
    public void onClick(View v) {
        NavUtils.openPersonCenter2(adapter.context, plotEntity.userInfo);
    }
}
