/*
 * Holds one photo page's PhotoView, progress bar and page position.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.ProgressBar;

import com.renretec.manicure.ui.photoview.PhotoView;

class PhotoPageHolder {

	PhotoView photoView;
	
	ProgressBar progressBar;
	
	int position;
}
