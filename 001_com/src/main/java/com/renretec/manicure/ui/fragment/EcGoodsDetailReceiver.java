/*
 * Handles broadcasts that ask to open an e-commerce goods detail, and opens the given URL and
 * title in the web view activity using the collection fragment's activity as context.
 */
package com.renretec.manicure.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renretec.manicure.ui.activity.ShowNailWebViewActivity;
import com.renretec.manicure.util.NavUtils;

class EcGoodsDetailReceiver extends BroadcastReceiver {
	
	final MyEcCollectionFragment owner;
	
	EcGoodsDetailReceiver(MyEcCollectionFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if (!"com.renretec.action.goto.ec.goodsdetail".equals(intent.getAction())) {
			return;
		}
		
		String url = intent.getStringExtra("jump_url");
		String title = intent.getStringExtra("title");

		// A null or empty jump_url opens nothing, while a missing title is passed on as null.
		if (!TextUtils.isEmpty(url)) {
			Intent webIntent = new Intent(owner.activity, ShowNailWebViewActivity.class);
			webIntent.putExtra("web_url", url);
			webIntent.putExtra("web_title", title);			
			NavUtils.startActivityGuarded(owner.activity, webIntent);
		}
	}
	
}
