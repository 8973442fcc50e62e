/*
 * Starts SearchPostResultActivity with the selected tag's name as the search term. The view and
 * the tag id are not used, and TextUtils.isEmpty filters out null and empty names.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.ui.activity.SearchPostResultActivity;
import com.renretec.manicure.ui.view.TagSelectListener;
import com.renretec.manicure.util.NavUtils;

class SearchTagClickListenerAlt implements TagSelectListener
{
    final PostDetailAdapter adapter;
    
    SearchTagClickListenerAlt(PostDetailAdapter adapter)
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
            // The cast to Activity throws if the adapter was made with a context that is not an
            // Activity.
            NavUtils.startActivityWithBundle((Activity)adapter.context,
                                             SearchPostResultActivity.class,
                                             bundle);
        }
    }
}
