/*
 * Builds the four guide pages for PreparePage3 on the thread that loadGuidePages starts. It stores
 * the inflated views in page.guidePages and hooks the last page's go button and skip view to the
 * page's onClick. After 1.5 seconds it posts a PreparePageRunnable on the page handler.
 */
package com.renretec.manicure.ui;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import com.renretec.manicure.R;

import java.util.ArrayList;

class GuideLoadTask implements Runnable {
	final PreparePage3 page;

	GuideLoadTask(PreparePage3 page) {
		this.page = page;
	}

	@Override
	public void run() {
		Looper.prepare();
		page.guidePages = new ArrayList<View>();

		LayoutInflater inflater = LayoutInflater.from(page);

		page.guidePages.add(inflater.inflate(R.layout.guide_adapter_1, null));
		page.guidePages.add(inflater.inflate(R.layout.guide_adapter_2, null));
		page.guidePages.add(inflater.inflate(R.layout.guide_adapter_3, null));
		View view = inflater.inflate(R.layout.guide_adapter_4, null);
		page.guidePages.add(view);
		view.findViewById(R.id.btn_go_prepare).setOnClickListener(page);
		page.skipView = view.findViewById(R.id.iv_guide_skip);
		page.skipView.setOnClickListener(page);
		page.handler.postDelayed(new PreparePageRunnable(this), 1500);
	}
}
