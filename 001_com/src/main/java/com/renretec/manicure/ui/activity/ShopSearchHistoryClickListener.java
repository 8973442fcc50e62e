/*
 * Reruns a shop search using the text of a clicked history entry.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

class ShopSearchHistoryClickListener implements OnClickListener {
    final ShopActivity activity;

    ShopSearchHistoryClickListener(ShopActivity ac) {
        this.activity = ac;
    }

    @Override
    public void onClick(View v) {
        String tag = null;
        // A view that is not a TextView leaves the tag null, so the click does nothing.
        try {
            tag = ((TextView) v).getText().toString();
        } catch (Exception e) {

        }
        // The steps match a typed search, except that the keyword is not saved to history again.
        if (tag != null) {
            activity.searchKeyword = tag;
            activity.searchText.setText(tag);
            activity.searchEditText.setText(tag);
            activity.resetFilters();
            activity.searchPanel.setVisibility(View.INVISIBLE);
            activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(),
                    0);
            activity.resetList();
        }
    }
}
