package com.renretec.manicure.ui.view;

import com.renretec.manicure.ui.adapter.SimpleCallback;

/**
 * A callback whose invoke has no effect.
 */
class PhotoBrowseAdapterCallback implements SimpleCallback {

    @Override
    public void invoke() {
    }
}
