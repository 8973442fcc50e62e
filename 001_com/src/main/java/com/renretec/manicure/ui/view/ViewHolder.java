/*
 * Caches a row's title and close icon so recycled rows skip findViewById.
 */
package com.renretec.manicure.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView titleText;
    ImageView closeIcon;
}
