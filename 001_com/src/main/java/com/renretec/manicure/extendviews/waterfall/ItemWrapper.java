/*
 * Pairs an item view with an arbitrary tag, a selection flag and the owner it was created for.
 */
package com.renretec.manicure.extendviews.waterfall;

import android.view.View;

public class ItemWrapper {

    public Object tag;
    public View view;
    public boolean selected;
    final ListOwner owner;

    public ItemWrapper(ListOwner listowner) {
        owner = listowner;
    }
}
