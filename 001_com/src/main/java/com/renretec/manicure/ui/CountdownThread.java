package com.renretec.manicure.ui;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.renretec.manicure.R;

import java.util.ArrayList;

/**
 * The older launcher's first-run step: inflates PreparePage's five guide pages on the UI thread
 * (each page registers its PageListener with the page), then tells the callback on the UI thread
 * 1500 ms later.
 */
class CountdownThread extends Thread {

	interface Callback {
		void onCountdownComplete();
	}

	final PreparePage page;
	final Callback callback;

	CountdownThread(PreparePage page, Callback callback) {
		this.page = page;
		this.callback = callback;
	}

	@Override
	public void run() {
		Looper.prepare();
		page.handler.post(new Runnable() {
			@Override
			public void run() {
				LayoutInflater inflater = LayoutInflater.from(page);
				ArrayList<View> pages = new ArrayList<View>();
				for (int layout : new int[] {R.layout.guide_page_0, R.layout.guide_page_1, R.layout.guide_page_2,
						R.layout.guide_page_3, R.layout.guide_page_4}) {
					pages.add(inflater.inflate(layout, null));
				}
				page.guidePages = pages;
			}
		});
		page.handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				callback.onCountdownComplete();
			}
		}, 1500);
	}
}
