/*
 * Opens a tapped banner's detail page in ShowNailWebViewActivity and then logs two analytics
 * events. The banner is read from the clicked view's tag rather than fixed at construction, and a
 * banner with no detail does nothing.
 */
package com.renretec.manicure.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.BannerEntity;
import com.renretec.manicure.ui.activity.ShowNailWebViewActivity;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;

class HomeHuodongTwoBannerClickListener implements View.OnClickListener {
    final HomeHuodongTwoView view;

    HomeHuodongTwoBannerClickListener(HomeHuodongTwoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        BannerEntity.Banner banner = (BannerEntity.Banner)clicked.getTag();
        if(banner != null && !TextUtils.isEmpty(banner.detail)) {
            Bundle bundle = new Bundle();
            bundle.putString("web_title", banner.title);
            bundle.putString("web_url", banner.detail);
            // The view's context must be an Activity, because it is cast to one here.
            NavUtils.startActivityWithBundle((Activity)this.view.context, ShowNailWebViewActivity.class, bundle);
            HashMap params = new HashMap();
            params.put("home_activity_name", banner.title);
            // Falls back to the selected city when the located city is empty; for example, an
            // empty location with selected city Shanghai and title Sale gives Shanghai_Sale.
            String city = LocationPrefs.getInstance(this.view.context).getCity();
            if(TextUtils.isEmpty(city)) {
                city = LocationPrefs.getInstance(this.view.context).getSelectCity();
            }

            params.put("city", city);
            params.put("city_home_activity_name", city + "_" + banner.title);
            EventStats.recordEventWithParams(this.view.context, "home_activity", params);
            // Both events carry the same params map.
            EventStats.recordEventWithParams(this.view.context, "home_all_activities", params);
        }

    }
}
