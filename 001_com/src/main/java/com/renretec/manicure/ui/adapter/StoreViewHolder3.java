package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches one row's child views for StoreAdapter2, kept as the row's tag.
 */
class StoreViewHolder3 {
    ImageView storeLogoImage;
    TextView storeNameText;
    TextView postCountText;
    TextView subscribeCountText;
    TextView distanceText;
    TextView areaText;
    ImageView couponIcon;
    ImageView subscribedIcon;
    ImageView pendingIcon;
    ImageView redPacketIcon;
    ImageView verifiedIcon;
    LinearLayout tagLayout;
    TextView starText;
}
