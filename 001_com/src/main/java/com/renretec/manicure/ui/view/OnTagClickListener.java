/*
 * Callback contract receiving a text and an integer count.
 */
package com.renretec.manicure.ui.view;

public interface OnTagClickListener {

    void onClick(String text, int count);
    
}
