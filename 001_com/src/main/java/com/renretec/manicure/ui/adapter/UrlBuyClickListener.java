/*
 * Opens ShowNailWebViewActivity for a buy link, passing its URL as web_url and its title (empty
 * when null) as web_title. The adapter's context is cast to Activity, so the adapter must have
 * been built with an Activity.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.entity.SlideDetailEntity.UrlBuy;
import com.renretec.manicure.ui.activity.ShowNailWebViewActivity;
import com.renretec.manicure.util.NavUtils;

class UrlBuyClickListener implements View.OnClickListener {
	final SlideAdapter adapter;
	final UrlBuy urlBuy;
	
	UrlBuyClickListener(SlideAdapter adapter, UrlBuy urlBuy)
	{
		this.adapter = adapter;
		this.urlBuy = urlBuy;
	}
	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		
		b.putString("web_url", urlBuy.url);
		b.putString("web_title", urlBuy.title == null ? "" : urlBuy.title);
		
		NavUtils.startActivityWithBundle((Activity)adapter.context, ShowNailWebViewActivity.class, b);
	}
}
