/*
 * Handles taps on a discover topic in the topic header. An open topic launches its post list and
 * records an analytics event with the title and the city. A closed topic shows its alert text as a
 * toast, and a null item does nothing.
 */
package com.renretec.manicure.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.DiscoverTopicInfo;
import com.renretec.manicure.ui.activity.TopicPostListActivity;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
    final TopicHeaderView headerView;

    TopicItemClickListener(TopicHeaderView topicHeaderView) {
        this.headerView = topicHeaderView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        DiscoverTopicInfo topicInfo = (DiscoverTopicInfo) this.headerView.adapter.getItem(position);
        if (topicInfo != null) {
            if (topicInfo.isOpen) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("topic_info", topicInfo);
                // The header's context is cast to Activity, so the header must be built with an
                // Activity context.
                NavUtils.startActivityWithBundle((Activity) this.headerView.context, TopicPostListActivity.class, bundle);
                HashMap<String, String> map = new HashMap<>();
                map.put("topic_title", topicInfo.topicName);
                // Prefers the located city and falls back to the chosen city when it is empty;
                // with city "Beijing" and topic "Nails", the combined value is "Beijing_Nails".
                String city = LocationPrefs.getInstance(this.headerView.context).getCity();
                if (TextUtils.isEmpty(city)) {
                    city = LocationPrefs.getInstance(this.headerView.context).getSelectCity();
                }
                map.put("city", city);
                map.put("city_topic_title", city + "_" + topicInfo.topicName);
                EventStats.recordEventWithParams(this.headerView.context, "discovery_topics", map);
                return;
            }
            NavUtils.showToast(this.headerView.context, topicInfo.alert);
        }
    }
}
