/*
 * Callbacks for a popup being shown, hidden or dismissed.
 */
package com.renretec.manicure.ui.view;

public interface PopupActionListener {
    void onShow();
    void onHide();
    void onDismiss();
}
