/*
 * Reacts to the post result screen's tag filter: clearing empties the selected tags and resets the
 * filter label, while choosing tags updates the label, closes the filter view if open and restarts
 * the search with those tags.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.view.SearchCallback;

class SearchPostResultListener implements SearchCallback {

    final SearchPostResultActivity activity;
    
    SearchPostResultListener(SearchPostResultActivity context) {
        this.activity = context;
    }
    
    @Override
    public void onClear() {
        activity.tags = "";
        String filterString = activity.getResources().getString(R.string.filter);
        activity.filterArrow.setText(filterString);
    }

    @Override
    public void onTagSelected(String selectedTags, int position) {
        String filterString = activity.getResources().getString(R.string.filter);
        // Position 0 shows the plain filter label; any other position appends its number, so
        // position 3 gives the filter text followed by 3.
        activity.filterArrow.setText(filterString + (position == 0 ? "" : position));
        
        if (activity.filterParamView.isShowing()) {
            activity.filterParamView.hide();
        }
        activity.tags = selectedTags;
        activity.restart(selectedTags);
    }
}
