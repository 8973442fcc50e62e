package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

/**
 * Loads the next page of address results when the list is scrolled to its end.
 */
class SelectAddressScrollListener implements OnScrollListener {
    final SelectInHomeServiceAddress activity;
    SelectAddressScrollListener(SelectInHomeServiceAddress context){
        this.activity = context;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (activity.loadMoreView.getVisibility() == View.VISIBLE && !activity.loading) {
            // The last row is on screen when first plus visible equals total: with first 10,
            // visible 5 and total 15 the next page loads. Paging runs only while the load-more
            // view shows and no load is in progress.
            if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount)
                activity.loadNextPage();
        }
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        
    }
}
