/*
 * Opens ShowNailWebViewActivity for one link inside a group. It passes the link URL, and as
 * web_title the text currently in the given TextView rather than the link's own title. In
 * SlideAdapter that view is the group's heading. The adapter's context is cast to Activity, so it
 * must be one.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renretec.manicure.entity.SlideDetailEntity.UrlBuy;
import com.renretec.manicure.ui.activity.ShowNailWebViewActivity;
import com.renretec.manicure.util.NavUtils;

class UrlBuyTitleClickListener implements View.OnClickListener {
	final SlideAdapter adapter;
	final UrlBuy urlBuy;
	final TextView titleView;
	
	UrlBuyTitleClickListener(SlideAdapter adapter, UrlBuy urlBuy, TextView titleView)
	{
		this.adapter = adapter;
		this.urlBuy = urlBuy;
		this.titleView = titleView;
	}
	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		b.putString("web_url", urlBuy.url);
		b.putString("web_title", titleView.getText().toString());
		NavUtils.startActivityWithBundle((Activity)adapter.context, ShowNailWebViewActivity.class, b);
	}
}
