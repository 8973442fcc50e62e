/*
 * Runnable that attaches an AlbumDialogCallback to the create-post dialog and then shows it. The
 * listener is set before show, so any result reaches the album activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.view.CreatePostDialog;

class AlbumDialogShowRunnable implements Runnable {

	final AlbumListActivity activity;
	final CreatePostDialog dialog;
	
	AlbumDialogShowRunnable(AlbumListActivity activity, CreatePostDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void run() {
		dialog.setResultListener(new AlbumDialogCallback(this));
        dialog.show();
    }
}
