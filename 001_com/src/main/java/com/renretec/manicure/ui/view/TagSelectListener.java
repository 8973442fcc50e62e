/*
 * Receives the tapped tag view, its index and its text.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

public interface TagSelectListener {
    void onTagSelected(View view, int index, String tag);
}
