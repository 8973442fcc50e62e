// Stand-in for the renamed Universal-Image-Loader copy's ImageLoadingListener: the served listener.
package com.support.imageloader.core.listener;

import android.view.View;

import com.support.imageloader.core.assist.FailReason;

public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    void onLoadingFailed(String imageUri, View view, FailReason failReason);

    @Override
    default void onLoadingFailed(String imageUri, View view,
            com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        onLoadingFailed(imageUri, view, new FailReason(failReason.getType(), failReason.getCause()));
    }
}
