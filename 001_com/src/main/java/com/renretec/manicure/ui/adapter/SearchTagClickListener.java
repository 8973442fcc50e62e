/*
 * Opens search results for a tapped tag, passing its name under bundle_search_tags; a null or
 * empty name does nothing, and the id argument is not used.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.ui.activity.SearchPostResultActivity;
import com.renretec.manicure.ui.view.TagSelectListener;
import com.renretec.manicure.util.NavUtils;

class SearchTagClickListener implements TagSelectListener
{
    final PostDetailAdapter adapter;
    
    SearchTagClickListener(PostDetailAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public void onTagSelected(View v, int id, String name)
    {
        if( !TextUtils.isEmpty(name) )
        {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_search_tags", name);
            // The adapter must hold an Activity context, because the context is cast before the
            // screen is started.
            NavUtils.startActivityWithBundle((Activity)adapter.context,
                                             SearchPostResultActivity.class,
                                             bundle);
        }
    }
}
