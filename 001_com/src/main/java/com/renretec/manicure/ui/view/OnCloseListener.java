/*
 * One-method callback for a close event, with no arguments.
 */
package com.renretec.manicure.ui.view;

public interface OnCloseListener {
    void onClose();
}
