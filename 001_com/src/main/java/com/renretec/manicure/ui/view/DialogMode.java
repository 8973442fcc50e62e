/*
 * Selects the window animation that CreatePostDialog applies in onCreate.
 */
package com.renretec.manicure.ui.view;

public enum DialogMode {
    menu, shake;

    private DialogMode() {
    }
}
