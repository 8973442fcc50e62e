/*
 * Callback contract receiving a left and a right name for a picked item.
 */
package com.renretec.manicure.ui.view;

public interface PairCallback {

    void onItemPicked(String leftName, String rightName);
    
}
