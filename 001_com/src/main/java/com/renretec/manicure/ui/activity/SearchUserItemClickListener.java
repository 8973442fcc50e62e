/*
 * Opens the person center of the tapped user from the search result list.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.renretec.manicure.util.NavUtils;

class SearchUserItemClickListener implements OnItemClickListener {
    
    final SearchUserResultActivity activity;
    SearchUserItemClickListener(SearchUserResultActivity context){
        this.activity = context;
    
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        NavUtils.openPersonCenter(activity, activity.adapter.getItems().get(position - 1));
    }
}
