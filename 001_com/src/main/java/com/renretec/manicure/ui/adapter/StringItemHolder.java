/*
 * Caches the single text view of a string row and is stored as that row's tag.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

public class StringItemHolder{
    public TextView textView;

    public StringItemHolder(){
    }
}
