/*
 * On a tap of the stick view, clears the list's selection offset, calls setSelection(-1), hides
 * the stick view and sets both first-item markers to -1, the value onScroll and updateStickView
 * treat as unset, so direction tracking starts fresh.
 */
package com.renretec.manicure.extendviews.waterfall;

import android.view.View;

class StickViewClickListener implements View.OnClickListener {


    final WaterfallListView listView;

    StickViewClickListener(WaterfallListView list) {
        listView = list;
    }

    @Override
    public void onClick(View view) {
        listView.selectionOffset = 0;
        listView.setSelection(-1);
        listView.hideStickView();
        listView.firstVisibleItem = -1;
        listView.previousFirstItem = -1;
    }
}
