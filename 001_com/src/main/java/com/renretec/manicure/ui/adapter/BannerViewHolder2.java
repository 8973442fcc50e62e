/*
 * Caches the child views of one banner_item2 row so BannerAdapter2 looks them up only once.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BannerViewHolder2 {
	ImageView image;
	TextView title;
	TextView belikeCount;
	TextView commentCount;
	TextView createTime;
}
