package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

/**
 * Holder for one city row's two text views; the owning adapter is fixed when the holder is built.
 */
class ListItemHolder{
    TextView primaryText;
    TextView secondaryText;
    final CityIndexAdapter adapter;

    ListItemHolder(CityIndexAdapter adapter){
        this.adapter = adapter;
    }
}
