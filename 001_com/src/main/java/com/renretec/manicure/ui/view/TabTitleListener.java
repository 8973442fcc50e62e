/*
 * Receives the title of the newly selected tab from the tab bar.
 */
package com.renretec.manicure.ui.view;

public interface TabTitleListener {
    void onTitleChanged(String title);
}
