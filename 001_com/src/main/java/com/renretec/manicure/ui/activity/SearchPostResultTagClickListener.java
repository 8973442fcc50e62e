/*
 * Runs a post search for a tapped tag's text, by the same steps the keyboard search takes on that
 * screen, except that the keyword is not saved to search history.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class SearchPostResultTagClickListener implements OnClickListener {
    
    final SearchPostResultActivity activity;
    SearchPostResultTagClickListener(SearchPostResultActivity context){
        this.activity = context;
    }
    
    @Override
    public void onClick(View v) {
        String text = null;
        try {
            text = ((TextView)v).getText().toString();
        }
        catch(Exception e) {
            // not a text tag, ignore
        }
        // A null text means the view was not a TextView; such clicks change nothing.
        if(text != null) {
            activity.keywords = text;
            activity.titleText.setText(activity.keywords);
            activity.searchEdit.setText(activity.keywords);
            activity.resetSearchParams();
            activity.searchPanel.setVisibility(View.INVISIBLE);
            activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
            activity.progressView.showLoading();
            activity.adapter.clearItems();
            // The page index returns to 0 after the list is cleared, so loading starts from the
            // first page of the new keyword.
            activity.pageIndex = 0;
            activity.loadPage(activity.getSearchKeyword(), activity.pageIndex);
        }
    }
}
