/*
 * On click, opens ImageFilterActivity for a result and passes it the given bundle.
 */
package com.renretec.manicure.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.ui.activity.ImageFilterActivity;
import com.renretec.manicure.util.NavUtils;

class OpenImageFilterClickListener implements View.OnClickListener {
	final Bundle bundle;
	final EditTextLayout layout;

	OpenImageFilterClickListener(EditTextLayout layout, Bundle bundle) {
		this.layout = layout;
		this.bundle = bundle;
	}

	@Override
	public void onClick(View v) {
		// The layout's context must be an Activity. The result comes back to it with request code
		// 603.
		NavUtils.startActivityForResultWithBundle((Activity) layout.context,
				ImageFilterActivity.class, 603,
				bundle);
	}
}
