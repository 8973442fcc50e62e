/*
 * Callback contract with one no-argument click method.
 */
package com.renretec.manicure.ui.view;

public interface ClickCallback {

    void onClick();
    
}
