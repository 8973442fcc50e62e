/*
 * Opens the photo browser on the store's images at the tapped position, zooming in from the tapped
 * view. Nothing happens when the screen shows an order snapshot.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.ui.adapter.OnImageItemClickListener;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.ViewAnimations;

import java.util.List;

class ShopWorkDetailImageClickListener implements OnImageItemClickListener {
    final ShopWorkDetailActivity activity;

    ShopWorkDetailImageClickListener(ShopWorkDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position, List<ImageInfo> imageList) {
        if (!activity.isSnapShot) {
            // the nick shown in the browser falls back to the store name
            UserInfoEntity userInfo = new UserInfoEntity();
            // The store name is used both when userInfo is null and when its nick is null or "",
            // since TextUtils.isEmpty treats the two alike.
            if (activity.storeInfo.userInfo != null) {
                if (!TextUtils.isEmpty(activity.storeInfo.userInfo.userNick)) {
                    userInfo.userNick = activity.storeInfo.userInfo.userNick;
                } else {
                    userInfo.userNick = activity.storeInfo.storeName;
                }
            } else {
                userInfo.userNick = activity.storeInfo.storeName;

            }

            // The list supplied with the click is handed to the browser as its data.
            activity.photoBrowseLayout.setDataList(imageList);
            activity.photoBrowseLayout.setUserInfo(userInfo);

            // Unlike the review photo listeners, which always start at 0, this opens at the tapped
            // index.
            activity.photoBrowseLayout.setCurItemPosition(position);
            activity.photoBrowseLayout.setStartAnimView(v);
            ViewAnimations.zoomIn(v, activity.photoBrowseLayout, DensityUtils.dpToPx(activity, 25.0F));
        }
    }
}
