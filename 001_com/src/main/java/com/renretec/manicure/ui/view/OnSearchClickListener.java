/*
 * Callback contract delivering the searched keyword string.
 */
package com.renretec.manicure.ui.view;

public interface OnSearchClickListener {

    void onSearchClick(String keyword);
    
}
