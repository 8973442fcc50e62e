/*
 * Caches the one image view of a commodity row so it is looked up only once.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;

class CommodityViewHolder {
    ImageView imageView;
}
