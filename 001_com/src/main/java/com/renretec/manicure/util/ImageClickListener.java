/*
 * Receives image clicks from EventHub, which calls only the most recently added listener. The user
 * variant also carries several views and a UserInfoEntity.
 */
package com.renretec.manicure.util;

import android.view.View;

import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.UserInfoEntity;

import java.util.List;

public interface ImageClickListener {

    void onImageClick(View view, int index, List<ImageInfo> imgs);

    void onImageClickWithUser(View[] views, final int index, List<ImageInfo> imgs,
            UserInfoEntity entity);
}
