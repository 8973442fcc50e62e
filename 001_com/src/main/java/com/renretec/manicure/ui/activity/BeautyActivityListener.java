/*
 * Applies the tags picked in BeautyActivity's search popup: the popup is dismissed first, then the
 * selected tag icons are shown and the same tags applied.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.tagpicker.SearchTagSelectListener;

import java.util.ArrayList;

class BeautyActivityListener implements SearchTagSelectListener
{

    final BeautyActivity activity;

    BeautyActivityListener(BeautyActivity aty)
    {
        activity = aty;
    }

    @Override
    public void onTagsSelected(ArrayList<String> tags)
    {
        activity.searchTagPopup.dismiss();
        activity.setSelectedTagIcons(tags);
        activity.applyTags(tags);
    }
}
