/*
 * Click handler for one image in a comment's image grid: it hands all four grid views, the tapped
 * index, the full image list and the comment's user to EventHub's dispatchImageClickWithUser.
 */
package com.renretec.manicure.util;

import android.view.View;
import android.widget.ImageView;

import com.renretec.manicure.entity.UserInfoEntity;

import java.util.ArrayList;

final class CommentImageClickListener implements View.OnClickListener {
    final ImageView[] imageViews;
    final int position;
    final ArrayList images;
    final UserInfoEntity user;
    CommentImageClickListener(ImageView[] imageViews, int position, ArrayList images, UserInfoEntity user) {
        this.imageViews = imageViews;
        this.position = position;
        this.images = images;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        EventHub.getInstance().dispatchImageClickWithUser(imageViews, position, images , user);
    }
}
