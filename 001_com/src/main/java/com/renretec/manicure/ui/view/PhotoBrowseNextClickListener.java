/*
 * Click handler that dismisses the bound PhotoBrowseLayout on any click, ignoring which view was
 * clicked.
 */
package com.renretec.manicure.ui.view;

import android.view.View;

class PhotoBrowseNextClickListener implements View.OnClickListener {
	
    final PhotoBrowseLayout photoBrowseLayout;

    PhotoBrowseNextClickListener(PhotoBrowseLayout photoBrowseLayout) {
        this.photoBrowseLayout = photoBrowseLayout;
    }

    @Override
	public void onClick(View v) {
		this.photoBrowseLayout.dismiss();		
	}
}
