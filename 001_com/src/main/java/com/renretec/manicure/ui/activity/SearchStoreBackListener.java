/*
 * Finishes the store search activity when the back view is clicked, closing the screen.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

class SearchStoreBackListener implements OnClickListener {
    
    final SearchStoreActivity activity;
    SearchStoreBackListener(SearchStoreActivity context){
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
