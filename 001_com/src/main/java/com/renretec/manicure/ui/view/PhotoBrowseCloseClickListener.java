/*
 * Click handler that makes the bound PhotoBrowseLayout save the image it currently shows,
 * whichever view was clicked.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class PhotoBrowseCloseClickListener implements View.OnClickListener {
    final PhotoBrowseLayout photoBrowseLayout;

    PhotoBrowseCloseClickListener(PhotoBrowseLayout photoBrowseLayout) {
        this.photoBrowseLayout = photoBrowseLayout;
    }

    @Override
    public void onClick(View v) {
        this.photoBrowseLayout.saveCurrentImage();
    }
}
