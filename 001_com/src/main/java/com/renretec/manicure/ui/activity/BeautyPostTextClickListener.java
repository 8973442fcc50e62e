/*
 * Runs a search in BeautyPostActivity with the text of the clicked view.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.TextView;

class BeautyPostTextClickListener implements View.OnClickListener
{
    final BeautyPostActivity activity;

    BeautyPostTextClickListener(BeautyPostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        String                text = null;
        CharSequence          postText;

        try
        {
            // The cast throws when the clicked view is not a TextView; the catch turns that into
            // null text, so such clicks do nothing.
            postText = ((TextView)v).getText();
            text = postText.toString();
        }
        catch (Exception ex)
        {
            text = null;
        }
        if (text != null)
        {
            // Unlike the editor path, the clicked text is neither trimmed nor saved to history
            // before the search.
            activity.searchEdit.setText(text);
            activity.searchPanel.setVisibility(View.INVISIBLE);
            activity.inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
            activity.startSearch(text);
        }
    }
}
