/*
 * Forwards a tap on one of a comment's images to EventHub's image-click dispatch. It passes the
 * full array of image views, the tapped index, the list and the user info, all fixed when the
 * listener is created.
 */
package com.renretec.manicure.ui.view;

import android.view.View;
import android.widget.ImageView;

import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.util.EventHub;

import java.util.ArrayList;

class CommentImageClickListener implements View.OnClickListener {

    final ImageView[] views;
    final int index;
    final ArrayList list;
    final UserInfoEntity userInfo;

    CommentImageClickListener(ImageView[] views, int index, ArrayList list, UserInfoEntity userInfo) {
        this.views = views;
        this.index = index;
        this.list = list;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View v) {
        EventHub.getInstance().dispatchImageClickWithUser(views, index, list, userInfo);
    }
}
