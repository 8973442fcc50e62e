/*
 * Builds a pager adapter from two inflated page layouts. It hands an empty list to the superclass,
 * then adds to the list getViews returns; the activity argument is not kept.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** DoManicureListActivity2's two pages: the styles (page 0) and the stores (page 1). */
class ActivityPagerAdapter extends GuidePagerAdapter {
    final List<View> views;

    ActivityPagerAdapter(DoManicureListActivity2 activity, Context context) {
        super(new ArrayList<View>());
        views = getViews();
        // Inflated with a null root, so the pager attaches each page itself; the order of these
        // adds decides page indexes.
        views.add(View.inflate(context, R.layout.dismanicure_list_page_styles, null));
        views.add(View.inflate(context, R.layout.dismanicure_list_page_stores, null));
    }
}
