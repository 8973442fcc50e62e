/*
 * Opens SearchPostResultActivity with the tapped history row's keyword as filter_keywords.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.util.NavUtils;

class BeautyPostSearchItemClickListener implements AdapterView.OnItemClickListener
{
    final BeautyPostSearchActivity activity;

    BeautyPostSearchItemClickListener(BeautyPostSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Bundle args = new Bundle();
        // position indexes activity.history directly, so the list must have no header rows and
        // history must be in the adapter's order.
        args.putString("filter_keywords", activity.history.get(position));
        NavUtils.startActivityWithBundle(activity, SearchPostResultActivity.class, args);
    }
}
