/*
 * Applies the crop aspect ratio picked from a popup to ImageFilterCropActivity and rebuilds the
 * crop area for it.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.util.PopupSelectListener;

class AspectRatioListener implements PopupSelectListener {
    final ImageFilterCropActivity activity;

    AspectRatioListener(ImageFilterCropActivity one) {
        activity = one;
    }

    @Override
    public void onItemSelected(int pos) {
        // Items 0, 1 and 2 map to 1:1, 4:3 and 16:9. Any other position sets both sides to 0,
        // which makes ShowCropRunnable pass false as the last argument of cropHelper.setup.
        switch (pos) {
            case 0: {
                activity.aspectWidth = 1;
                activity.aspectHeight = 1;
            }
            break;
            case 1: {
                activity.aspectWidth = 4;
                activity.aspectHeight = 3;
            }
            break;
            case 2: {
                activity.aspectWidth = 16;
                activity.aspectHeight = 9;
            }
            break;
            default: {
                activity.aspectWidth = 0;
                activity.aspectHeight = 0;
            }
        }
        // The old crop area is removed before the rect is recomputed and the image reloaded, and
        // enabled is cleared at the end.
        if (activity.cropHelper != null)
            activity.cropImageView.removeCropArea(activity.cropHelper);
        activity.computeCropRect();
        activity.reloadImage(false);
        activity.enabled = false;
    }


}
