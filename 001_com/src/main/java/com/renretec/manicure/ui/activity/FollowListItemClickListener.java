/*
 * Opens the personal center for the user in a tapped row of the follow list.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.renretec.manicure.util.NavUtils;

class FollowListItemClickListener implements OnItemClickListener {
    final ShopFollowListActivity activity;

    FollowListItemClickListener(ShopFollowListActivity sh) {
        this.activity = sh;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Valid positions run from 1 to the item count, because position 1 maps to item 0; with 5
        // items, positions 0 and 6 are ignored.
        if (position < 1 || position > activity.adapter.getItems().size()) {
            return;
        }
        NavUtils.openPersonCenter(activity, activity.adapter.getItems()
                .get(position - 1).userInfo);
    }
}
