/*
 * Listener that is told the new ScrollState.
 */
package com.renretec.manicure.ui.view;

public interface OnScrollStateChangedListener {
    void onScrollStateChanged(ScrollState state);
}
