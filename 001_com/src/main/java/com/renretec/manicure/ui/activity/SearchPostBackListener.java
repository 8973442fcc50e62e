/*
 * Closes the post search result screen when the back view is clicked, by finishing the activity.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SearchPostBackListener implements OnClickListener {
    
    final SearchPostResultActivity activity;
    
    SearchPostBackListener(SearchPostResultActivity context){
        this.activity = context;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
