/*
 * Runs a search from a tapped hot-search word in DoManicureListActivity. The tapped view's text
 * becomes both the search and initial keyword and fills the keyword label and the edit box.
 * Options then reload, the search panel and keyboard close, and goods are refreshed.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.TextView;

class DoManicureHotSearchClickListener
    implements View.OnClickListener
{

    final DoManicureListActivity activity;

    DoManicureHotSearchClickListener(DoManicureListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        String key = null;
        try
        {
            TextView textView = (TextView)view;
            key = textView.getText().toString();
        }
        catch(Exception e) { }
        if(key != null)
        {
            activity.searchKeyword = key;
            activity.initialKeyword = activity.searchKeyword;
            activity.searchKeywordView.setText(key);
            activity.searchEditText.setText(key);
           activity.reloadOptions();
            activity.searchPanel.setVisibility(View.INVISIBLE);
            activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
            activity.refreshGoods(true);
        }
    }
}
