/*
 * Caches the views of a user list row (avatar, badge, name, role, phone, follow text and level) so
 * an adapter can rebind recycled rows without repeated lookups.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.ui.view.CircleImageView2;

/**
 * 用户条目
 */
class UserViewHolder {


    public CircleImageView2 avatar;
    public ImageView badgeImage;
    public TextView nameText;
    public TextView roleText;
    public TextView phoneText;
    public TextView followText;
    public TextView levelText;
}
