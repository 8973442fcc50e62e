/*
 * Holds the views of one discovery feed row so FeedListAdapter can refill them on recycle. The
 * price, sales and date views serve goods and coupons; the user, like, comment and post-date views
 * serve posts and plots. contentLayout and emptyView are swapped depending on whether the row has
 * an image to show.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.ui.view.FollowImageContainer;

class FeedViewHolder {
    CircleImageView2 avatar;
    TextView titleText;
    TextView descriptionText;
    ImageView imageView;
    FollowImageContainer imageContainer;
    View priceLayout;
    TextView salesText;
    TextView dateText;
    View userLayout;
    TextView likeText;
    TextView commentText;
    TextView postDateText;
    View contentLayout;
    View emptyView;
}
