/*
 * Caches the twelve views of one store row, text and icons alike, so StoreAdapter's getView looks
 * them up only when it inflates a new row.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class StoreViewHolder2 {
    TextView nameText;
    TextView areaText;
    ImageView logoImage;
    ImageView couponIcon;
    ImageView subscribeIconOne;
    ImageView subscribeIconTwo;
    ImageView redDotIcon;
    ImageView verifyIcon;
    TextView postCountText;
    TextView subscribeCountText;
    TextView distanceText;
    ImageView selectedIcon;
}
