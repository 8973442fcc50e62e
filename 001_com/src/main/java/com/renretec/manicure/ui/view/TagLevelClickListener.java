/*
 * Forwards a click to the SearchTagLevelView2's onItemClicked with the position fixed when the
 * listener was built, so each item gets its own instance.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class TagLevelClickListener implements View.OnClickListener {
    final SearchTagLevelView2 tagLevelView;
    final int position;

    TagLevelClickListener(SearchTagLevelView2 searchTagLevelView2, int position) {
        this.tagLevelView = searchTagLevelView2;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.tagLevelView.onItemClicked(this.position);
    }
}
