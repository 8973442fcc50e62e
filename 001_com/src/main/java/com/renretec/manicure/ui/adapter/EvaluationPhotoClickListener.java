/*
 * Handles taps on evaluation photos by reading the entry and image index that getView stored as
 * view tags and passing them to the adapter's openPhotoBrowse.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.EvaluationListInfo;

class EvaluationPhotoClickListener implements View.OnClickListener {

	final EvaluationListAdapter adapter;

	EvaluationPhotoClickListener(EvaluationListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		EvaluationListInfo comment = (EvaluationListInfo) v
				.getTag(R.id.single_photo);
		if (comment != null) {
			int pos = (Integer) v.getTag(R.id.grid_layout);
			adapter.openPhotoBrowse(comment, v, pos);
		}
	}
}
