package com.renretec.manicure.ui.wheelview;

/**
 * The texts a WheelView rolls through.
 */
public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);
}
