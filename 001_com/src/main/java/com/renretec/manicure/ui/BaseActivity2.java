/*
 * Extends BaseActivity with a static list of live activities: each instance adds itself in
 * onCreate and removes itself in onDestroy, so other code can reach every open screen. It also
 * reports page start and end to MobclickAgent on resume and pause, keyed by the concrete class's
 * simple name. An OK result for request code 101 becomes an onOkResult(105) callback.
 */
package com.renretec.manicure.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity2 extends BaseActivity {

	/**
	 * Shared by all instances and holding strong references, so an activity stays reachable until
	 * its onDestroy runs.
	 */
	public static List<Activity> activityStack = new ArrayList<Activity>();// activity栈
	public static int launchCount = 0;
	public static int activeCount = 0;

	private PreferenceStore database;
	private AccountManager appSession;

	/**
	 * Removes this activity from the shared list by reference comparison.
	 */
	private void removeFromStack() {
		if (activityStack != null && activityStack.size() >= 1) {
			for (int i = 0; i < activityStack.size(); i++) {
				if (activityStack.get(i) == this) {
					activityStack.remove(i);
				}
			}
		}
	}

	public Activity asActivity() {
		return this;
	}

	/**
	 * Hook for subclasses, called with 105 when request 101 returns RESULT_OK; the default does
	 * nothing.
	 */
	public void onOkResult(int ok) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 101 is handled here and never passed to the superclass; a non-OK result for it
		// is ignored.
		if (requestCode == 101) {
			if (resultCode == Activity.RESULT_OK) {
				onOkResult(105);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		database = PreferenceStore.getInstance(getApplicationContext());
		appSession = AccountManager.getInstance(getApplicationContext());
		activityStack.add(this);
	}

	@Override
	protected void onDestroy() {
		removeFromStack();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);

	}

}
