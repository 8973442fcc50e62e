/*
 * Opens user results for the history entry at the tapped position, passing its text under
 * "bundle_search_tags".
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.util.NavUtils;

class SearchUserTagItemClickListener implements AdapterView.OnItemClickListener {

    final SearchByTypeActivity activity;

    SearchUserTagItemClickListener(SearchByTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();
        // The tapped position indexes userHistory directly, with no offset.
        bundle.putString("bundle_search_tags", activity.userHistory.get(i));
        NavUtils.startActivityWithBundle(activity, SearchUserResultActivity.class, bundle);
    }
}
