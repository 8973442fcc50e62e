/*
 * Holds a photo view, its progress bar and a position for one reused item.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ProgressBar;

import com.renretec.manicure.ui.photoview.PhotoView;

class PhotoHolder {

	PhotoView photoView;
	ProgressBar progressBar;
	int position;
}
