/*
 * Runs two seconds after the splash appears. If a cached ad image exists, it shows the image and
 * the skip text, hides the placeholder, records a show event when ad data is present, and
 * schedules AdHideTask for five seconds later. With no image it goes straight to the main screen.
 */
package com.renretec.manicure.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.renretec.manicure.util.EventStats;

import java.util.HashMap;

class AdShowTask implements Runnable {
	final PreparePage3 page;

	AdShowTask(PreparePage3 page) {
		this.page = page;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		if(page.adCache != null)	{
			bitmap = page.adCache.getImage();
		}
		if (bitmap != null) {
			page.adImage.setImageBitmap(bitmap);
			page.adImage.setVisibility(View.VISIBLE);
			page.placeholderView.setVisibility(View.GONE);
			page.skipAdText.setVisibility(View.VISIBLE);
			page.handler.postDelayed(new AdHideTask(this),
					5000L);
			if(page.adEntity != null)	{
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("start_ad_name", page.adEntity.adName);
				EventStats.recordEventWithParams(page, "start_ad_show", map);
			}
		} else {
			page.gotoMain();
		}
	}
}
