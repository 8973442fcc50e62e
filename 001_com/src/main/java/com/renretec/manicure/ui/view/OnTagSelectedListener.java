/*
 * Listener that receives the selected tag as a string.
 */
package com.renretec.manicure.ui.view;

public interface OnTagSelectedListener {
    void onTagSelected(String tag);
}
