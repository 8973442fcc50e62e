/*
 * Runs a shop search from a tapped history entry. The view's text becomes the keyword, which is
 * saved to history again, and then the panel and keyboard are hidden. The result screen opens with
 * the same extras as the keyboard search path.
 */
package com.renretec.manicure.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renretec.manicure.ui.activity.InHomeSearchResultActivity;

class InHomeShopHistoryClickListener implements View.OnClickListener {

    final InHomeShopListFragment fragment;

    InHomeShopHistoryClickListener(InHomeShopListFragment frag) {
        fragment = frag;
    }

    @Override
    public void onClick(View v) {
        String keyword = null;
        // A click from a view that is not a TextView leaves the keyword null, so the rest of the
        // handler is skipped.
        try {
            keyword = ((TextView) v).getText().toString();
        } catch (Exception ex) {

        }
        // Unlike the keyboard path, this path does not trim the text or check it for emptiness.
        if (keyword != null) {
            if (fragment.searchHistoryView != null)
                fragment.searchHistoryView.saveHistory(keyword);
            if (fragment.searchPanel != null)
                fragment.searchPanel.setVisibility(View.INVISIBLE);
            if (fragment.inputMethodManager != null)
                fragment.inputMethodManager.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(), 0);

            if (fragment.activity != null) {
                Intent intent = new Intent(fragment.activity, InHomeSearchResultActivity.class);
                intent.putExtra("search_keyword", keyword);
                intent.putExtra("search_type", 1);
                intent.putExtra("longitude", fragment.longitude);
                intent.putExtra("latitude", fragment.latitude);
                intent.putExtra("serverday", fragment.serviceDay);
                intent.putExtra("servertime", fragment.serviceTime);
                fragment.activity.startActivity(intent);
            }
        }
    }

}
