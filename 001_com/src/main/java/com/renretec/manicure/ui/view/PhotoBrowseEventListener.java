/*
 * Save callback for PhotoBrowseLayout that reports the result of saving a picture as a toast.
 * onSaved shows the success string and onFailed the failure string, both using the layout's
 * context.
 */
package com.renretec.manicure.ui.view;

import com.renretec.manicure.R;
import com.renretec.manicure.net.SaveCallback;
import com.renretec.manicure.util.NavUtils;

class PhotoBrowseEventListener implements SaveCallback {
    final PhotoBrowseLayout photoBrowseLayout;

    PhotoBrowseEventListener(PhotoBrowseLayout photoBrowseLayout) {
        this.photoBrowseLayout = photoBrowseLayout;
    }

    @Override
    public void onSaved() {
        NavUtils.showResourceToast(
                this.photoBrowseLayout.getContext(),
                R.string.base_save_pic_success);
    }

    @Override
    public void onFailed() {
        NavUtils.showResourceToast(
                photoBrowseLayout.getContext(),
                R.string.base_save_pic_fail);
    }
}
