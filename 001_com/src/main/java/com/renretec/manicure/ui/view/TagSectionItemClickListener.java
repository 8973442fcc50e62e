/*
 * Handles taps on a tag in a tag section list, ignoring positions outside the adapter's items.
 * With no listener set on the section view, it opens search results for the tag; otherwise it
 * hands the position and tag to that listener.
 */
package com.renretec.manicure.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.ui.activity.SearchPostResultActivity;
import com.renretec.manicure.ui.adapter.StyledTextAdapter;
import com.renretec.manicure.util.NavUtils;

class TagSectionItemClickListener implements AdapterView.OnItemClickListener {
    final StyledTextAdapter adapter;
    final TagSectionView sectionView;

    TagSectionItemClickListener(TagSectionView tagSectionView, StyledTextAdapter styledTextAdapter) {
        this.sectionView = tagSectionView;
        this.adapter = styledTextAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < this.adapter.getItems().size()) {
            String tag = this.adapter.getItems().get(position);
            if (this.sectionView.listener == null) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_search_tags", tag);
                // The section view's context is cast to Activity here, so this default path needs
                // the section to be created with an Activity context.
                NavUtils.startActivityWithBundle((Activity) this.sectionView.context, SearchPostResultActivity.class, bundle);
                return;
            }
            this.sectionView.listener.onTagItemSelected(position, tag);
        }
    }
}
