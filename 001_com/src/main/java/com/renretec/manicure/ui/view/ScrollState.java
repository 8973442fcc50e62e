/*
 * Three scroll states: idle, finger drag and fling.
 */
package com.renretec.manicure.ui.view;

public enum ScrollState {
    SCROLL_STATE_IDLE,
    SCROLL_STATE_TOUCH_SCROLL,
    SCROLL_STATE_FLING;
}
