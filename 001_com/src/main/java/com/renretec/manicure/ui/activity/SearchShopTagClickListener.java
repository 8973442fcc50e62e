/*
 * Turns a tapped tag into a shop search: the tag's text is sent to ShopActivity under
 * "search_keyword", and the keyboard for searchInput is hidden.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renretec.manicure.util.NavUtils;

class SearchShopTagClickListener implements View.OnClickListener {

    final SearchActivity3 activity;

    SearchShopTagClickListener(SearchActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String keyword = null;
        // If the view is not a TextView, the cast throws; the exception is swallowed, keyword
        // stays null and the tap does nothing.
        try {
            keyword = ((TextView) view).getText().toString();
        } catch (Exception e) {
        }
        if (keyword != null) {
            Bundle bundle = new Bundle();
            bundle.putString("search_keyword", keyword);
            NavUtils.startActivityWithBundle(activity, ShopActivity.class, bundle);
            activity.inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        }
    }
}
