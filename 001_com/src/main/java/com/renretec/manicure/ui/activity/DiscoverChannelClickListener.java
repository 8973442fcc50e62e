/*
 * Handles taps on DiscoverActivity's channel header items. Each tap records a statistics event
 * with the channel and city. It then opens the course screen for the "channel_course" channel and
 * the information list for any other channel.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.InformationChannelEntity;
import com.renretec.manicure.ui.view.ItemClickCallback;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.NavUtils;

import java.io.Serializable;
import java.util.HashMap;

class DiscoverChannelClickListener implements ItemClickCallback {

	final DiscoverActivity activity;

	DiscoverChannelClickListener(DiscoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderItemClick(View v, int pos) {
		// Taps are ignored when the channel list is null or the position is at or past its size,
		// for example before channels have loaded.
		if (activity.channels != null && activity.channels.size() > pos) {
			InformationChannelEntity.Channel channel = activity.channels
					.get(pos);
			HashMap params = new HashMap();
			params.put("channel_title", channel.channelTitle);
			String city = LocationPrefs.getInstance(activity).getCity();
			// When no current city is stored, the selected city is used instead. For example, city
			// "X" and title "Y" give a city_channel_title of "X_Y".
			if (TextUtils.isEmpty(city)) {
				city = LocationPrefs.getInstance(activity).getSelectCity();
			}
			params.put("city", city);
			params.put("city_channel_title", city + "_"
					+ channel.channelTitle);
			EventStats.recordEventWithParams(activity,
					"discovery_meijiafengshang", params);

			if (activity.channels.get(pos).channel
					.equals("channel_course")) {
				Class STUDY_NAIL_COURSE_ACTIVITY = com.renretec.manicure.ui.activity.StudyNailCourseActivity.class;
				NavUtils.startActivityGuarded(activity, STUDY_NAIL_COURSE_ACTIVITY);
			} else {
				Bundle bundle = new Bundle();
				Class STUDY_NAIL_HOT_MANICURE_ACTIVITY = com.renretec.manicure.ui.activity.InformationListActivity.class;
				// The whole channel entity goes into the bundle, so it must be Serializable at
				// runtime or this cast throws.
				bundle.putSerializable("channel_entity",
						(Serializable) activity.channels.get(pos));
				NavUtils.startActivityWithBundle(activity,
						STUDY_NAIL_HOT_MANICURE_ACTIVITY, bundle);
			}
		}
	}
}
