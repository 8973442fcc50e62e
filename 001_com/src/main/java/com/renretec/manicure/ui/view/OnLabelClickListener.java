/*
 * Reports a tapped tag name, or a tap on the more cell.
 */
package com.renretec.manicure.ui.view;

public interface OnLabelClickListener {
    void onLabelClick(String label);

    void onMoreClick();
}
