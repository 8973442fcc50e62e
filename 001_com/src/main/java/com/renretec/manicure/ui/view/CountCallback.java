/*
 * Callback contract whose single method receives an integer count.
 */
package com.renretec.manicure.ui.view;

public interface CountCallback {

    void onCountChanged(int count);
    
}
