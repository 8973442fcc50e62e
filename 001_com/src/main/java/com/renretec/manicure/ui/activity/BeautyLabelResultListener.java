/*
 * Handles a tag choice in BeautyLabelActivity by closing tagPopup, then updating both the selected
 * tag icons and the tags with the same list.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.tagpicker.SearchTagSelectListener;

import java.util.ArrayList;

class BeautyLabelResultListener implements SearchTagSelectListener
{
    final BeautyLabelActivity activity;

    BeautyLabelResultListener(BeautyLabelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTagsSelected(ArrayList<String> tags)
    {
        activity.tagPopup.dismiss();
        activity.updateSelectedIcons(tags);
        activity.updateTags(tags);
    }
}
