/*
 * Reports a tap on a tag's TextView to the given listener, passing the view, its fixed index and
 * the text it shows at click time; a null listener makes the click do nothing.
 */
package com.renretec.manicure.ui.view;

import android.view.View;
import android.widget.TextView;

class TagTextClickListener implements View.OnClickListener {
    final int index;
    final TagSelectListener listener;
    final TextView textView;

    TagTextClickListener(TagSelectListener tagSelectListener, TextView textView, int index) {
        this.listener = tagSelectListener;
        this.textView = textView;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onTagSelected(this.textView, this.index, this.textView.getText().toString());
        }
    }
}
