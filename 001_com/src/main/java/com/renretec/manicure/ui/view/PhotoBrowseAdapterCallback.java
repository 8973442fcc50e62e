package com.renretec.manicure.ui.view;

import com.renretec.manicure.ui.adapter.SimpleCallback;

/**
 * A callback bound to a PhotoBrowseLayout. invoke has no effect.
 */
class PhotoBrowseAdapterCallback implements SimpleCallback {
    final PhotoBrowseLayout photoBrowseLayout;

    PhotoBrowseAdapterCallback(PhotoBrowseLayout photoBrowseLayout) {
        this.photoBrowseLayout = photoBrowseLayout;
    }

    @Override
    public void invoke() {
    }
}
