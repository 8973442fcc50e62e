/*
 * Click listener bound to one tag view that asks the scroll view to remove that tag.
 */
package com.renretec.manicure.ui.view;

import android.view.View;
import android.widget.TextView;

class HorizontalTagClickListener implements View.OnClickListener {
    
    final SearchHorizontalScrollView scrollView;
    final TextView tagView;
    
    HorizontalTagClickListener(SearchHorizontalScrollView scrollView, TextView tagView) {
        this.scrollView = scrollView;
        this.tagView = tagView;
    }
    
    @Override
    public void onClick(View v) {
        // Removes the tag captured at construction and ignores v, the view that was actually
        // clicked.
        scrollView.removeTab(tagView);
    }
    
}
