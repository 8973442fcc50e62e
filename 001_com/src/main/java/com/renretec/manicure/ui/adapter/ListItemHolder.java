package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

/**
 * Holder for one city row's two text views.
 */
class ListItemHolder{
    TextView primaryText;
    TextView secondaryText;
}
