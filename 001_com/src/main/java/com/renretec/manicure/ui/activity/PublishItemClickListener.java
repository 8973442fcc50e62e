/*
 * Tag selection callback on the publish screen. Whatever tag is chosen, it opens the tag picker
 * and ignores the view, position and item.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.ui.view.TagSelectListener;

class PublishItemClickListener implements TagSelectListener {
    final PublishActivity activity;

    PublishItemClickListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagSelected(View view, int position, String item) {
        activity.openTagPicker();
    }
}
