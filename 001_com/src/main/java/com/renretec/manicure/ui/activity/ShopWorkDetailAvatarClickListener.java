/*
 * Opens the photo browser on a review's images when the reviewer's avatar is tapped, zooming in
 * from the tapped ImageView.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.renretec.manicure.entity.OneGoodsEvaluationEntity;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.ViewAnimations;

class ShopWorkDetailAvatarClickListener implements View.OnClickListener {
    final ShopWorkDetailActivity activity;
    final OneGoodsEvaluationEntity entity;
    final ImageView imageView;

    ShopWorkDetailAvatarClickListener(ShopWorkDetailActivity activity, OneGoodsEvaluationEntity entity, ImageView imageView) {
        this.activity = activity;
        this.entity = entity;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // A fresh UserInfoEntity carries only the reviewer's nick into the browser; its other
        // fields keep their defaults.
        UserInfoEntity userInfo = new UserInfoEntity();
        userInfo.userNick = entity.info.userNick;

        activity.photoBrowseLayout.setDataList(entity.info.imageList);
        activity.photoBrowseLayout.setUserInfo(userInfo);

        // The browser always opens at the first image, whatever was tapped.
        activity.photoBrowseLayout.setCurItemPosition(0);
        activity.photoBrowseLayout.setStartAnimView(imageView);
        // 25 dp is converted to pixels for the device density before it is given to the zoom
        // animation.
        ViewAnimations.zoomIn(imageView, activity.photoBrowseLayout, DensityUtils.dpToPx(activity, 25.0F));
    }
}
