/*
 * Serves a fixed array of texts to a wheel, one item per element.
 */
package com.renretec.manicure.ui.adapter;

import com.renretec.manicure.ui.wheelview.WheelAdapter;

/**
 * Wheel items from an array of texts.
 */
public class WheelArrayAdapter implements WheelAdapter {

    private final String[] items;

    public WheelArrayAdapter(String[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public String getItem(int index) {
        // Out-of-range indexes give null; with three items, 3 and -1 both return null.
        return index >= 0 && index < items.length ? items[index] : null;
    }
}
