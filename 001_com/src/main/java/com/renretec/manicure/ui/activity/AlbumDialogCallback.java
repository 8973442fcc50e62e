/*
 * Receives the result of the create-post dialog shown on the album list. On success it shows the
 * activity's loading view, calls loadAlbums and notifies EventHub with index 5. On failure it
 * shows the post-failure toast.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.view.CreatePostListener;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.NavUtils;

class AlbumDialogCallback implements CreatePostListener {

	final AlbumDialogShowRunnable task;
	
	AlbumDialogCallback(AlbumDialogShowRunnable task)
	{
		this.task = task;
	}
	
	@Override
	public void onPostSuccess() {
		task.activity.progressView.showLoading();
        task.activity.loadAlbums();
        EventHub.getInstance().notifyIndexChanged(5);
	}

	@Override
	public void onPostFailure() {
		NavUtils.showToast((Activity) task.activity, (CharSequence) task.activity.getString(R.string.toast_post_failure));
	}
}
