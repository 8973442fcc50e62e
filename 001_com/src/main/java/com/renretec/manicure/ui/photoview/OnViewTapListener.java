package com.renretec.manicure.ui.photoview;

import android.view.View;

/**
 * Told of a single tap anywhere on a PhotoView, at view coordinates.
 */
public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
