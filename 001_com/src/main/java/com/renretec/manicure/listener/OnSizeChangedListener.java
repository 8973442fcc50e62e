/*
 * Callback that receives the new width and height when a size changes.
 */
package com.renretec.manicure.listener;

public interface OnSizeChangedListener {
    void onSizeChanged(int width, int height);
}
