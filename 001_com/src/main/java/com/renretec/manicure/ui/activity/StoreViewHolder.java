/*
 * Holds the four views of a store row so that rebinding a row needs no more findViewById lookups.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.TextView;

class StoreViewHolder {
    TextView addressView;
    View dividerView;
    TextView nameView;
    TextView tagView;

    StoreViewHolder() {
    }
}
