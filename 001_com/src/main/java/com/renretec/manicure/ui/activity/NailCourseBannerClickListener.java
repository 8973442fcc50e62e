/*
 * Banner click handler that opens NailCourseDetailActivity for the captured banner.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.util.NavUtils;

class NailCourseBannerClickListener implements View.OnClickListener {
	
	final NailCourseDetailActivity activity;
	final BannerEntity.Banner banner;
	
	NailCourseBannerClickListener(NailCourseDetailActivity activity, BannerEntity.Banner banner) {
		this.activity = activity;
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		// The banner travels serialized under banner_entity, so BannerEntity.Banner must stay
		// Serializable for this call to compile.
		args.putSerializable("banner_entity", banner);
		NavUtils.startActivityWithBundle(activity, NailCourseDetailActivity.class, args);
	}

}
