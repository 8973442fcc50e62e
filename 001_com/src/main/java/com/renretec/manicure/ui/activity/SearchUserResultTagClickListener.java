/*
 * Runs a user search for a tapped tag's text: the keyword is shown in the title and field, the
 * search layout and keyboard are hidden, and reloadSearch runs with it.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class SearchUserResultTagClickListener implements OnClickListener {
    
    final SearchUserResultActivity activity;
    SearchUserResultTagClickListener(SearchUserResultActivity context){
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
        // Unlike the keyboard search, this path does not save the keyword to history; a null text
        // means the view was not a TextView and nothing changes.
        if(text != null) {
            activity.keyword = text;
            activity.titleText.setText(activity.keyword);
            activity.searchEditText.setText(activity.keyword);
            activity.searchLayout.setVisibility(View.INVISIBLE);
            activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
            activity.reloadSearch(activity.keyword);
        }
    }
}
