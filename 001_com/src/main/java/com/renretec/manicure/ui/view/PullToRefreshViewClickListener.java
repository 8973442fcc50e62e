/*
 * Handles a footer click by swapping the hint text for the progress indicator and notifying
 * refreshListener.onRefreshStart when a listener is set.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class PullToRefreshViewClickListener implements View.OnClickListener {

    final PullToRefreshView refreshView;

    PullToRefreshViewClickListener(PullToRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void onClick(View v) {
        refreshView.footerHintText.setVisibility(View.GONE);
        refreshView.footerProgress.setVisibility(View.VISIBLE);
        if (refreshView.refreshListener != null) {
            refreshView.refreshListener.onRefreshStart();
        }
    }
}
