/*
 * Callback for an image tap, receiving the tapped view, its position and the whole image list.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.entity.ImageInfo;

import java.util.List;

public interface OnImageItemClickListener {
    void onItemClick(View shareImage, int position, List<ImageInfo> imageInfos);
}
