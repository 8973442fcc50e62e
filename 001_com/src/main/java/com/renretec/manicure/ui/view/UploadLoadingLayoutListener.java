/*
 * Once the view is ready, sizes the card image to its current width and to a height that keeps the
 * aspect ratio of the loading drawable.
 */
package com.renretec.manicure.ui.view;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.util.ViewCallback;

class UploadLoadingLayoutListener implements ViewCallback {
    final UploadLoading uploadLoading;

    UploadLoadingLayoutListener(UploadLoading uploadLoading) {
        this.uploadLoading = uploadLoading;
    }

    @Override
    public void onViewReady(View view) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.uploadLoading.icCardImage.getLayoutParams();
        BitmapFactory.Options param = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating the bitmap. With a
        // 400x200 resource and a 600-pixel-wide view, the height becomes 200*600/400 = 300.
        param.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(this.uploadLoading.getResources(), R.drawable.ic_card_loading, param);
        params.width = this.uploadLoading.icCardImage.getWidth();
        params.height = (param.outHeight * params.width) / param.outWidth;
        this.uploadLoading.icCardImage.setLayoutParams(params);
    }
}
