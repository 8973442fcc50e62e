/*
 * Base activity that loads fade and slide animations with a fixed 300 ms duration and lets
 * PostActionListener observers follow its lifecycle. onCreate calls onSelected, onStart calls
 * onEdited, onStop calls onShared and onDestroy calls onDeleted, each after the superclass call
 * and in registration order. An observer added after a callback has fired does not get it
 * replayed. Page timing is reported to MobclickAgent under the concrete class's simple name on
 * resume and pause.
 */
package com.renretec.manicure.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.renretec.manicure.R;

import java.util.ArrayList;
import com.umeng.analytics.MobclickAgent;

public class LifecycleActivity extends Activity {
	protected Animation slideInAnimation;
	protected Animation slideOutAnimation;
	protected Animation exitAnimation;
	protected Animation enterAnimation;
	protected int themeId;
	public boolean enabled;
	protected int[][] gridColors;
	protected int[][] gridSizes;
	public Handler handler = new Handler();
	/**
	 * Holds each observer at most once, since addObserver skips one already present by equals.
	 */
	private final ArrayList<PostActionListener> observers = new ArrayList<PostActionListener>();

	public void addObserver(PostActionListener observer) {
		if (!observers.contains(observer)) {
			observers.add(observer);
		}

	}

	public void removeObserver(PostActionListener observer) {
		observers.remove(observer);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An observer must not call removeObserver from inside a callback, since removing from the
		// ArrayList while this loop iterates it throws ConcurrentModificationException.
		for (PostActionListener observer : observers) {
			observer.onSelected(this);
		}

		this.enterAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_in);
		// Replaces whatever duration the animation resource declares.
		enterAnimation.setDuration(300);
		this.exitAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_out);
		exitAnimation.setDuration(300);
		
		this.slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		this.slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		slideInAnimation.setDuration(300);
		slideOutAnimation.setDuration(300);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy, so observers see an activity that is already destroyed.
		for (PostActionListener observer : observers) {
			observer.onDeleted(this);
		}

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

	@Override
	protected void onStart() {
		super.onStart();
		for (PostActionListener observer : observers) {
			observer.onEdited(this);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		for (PostActionListener observer : observers) {
			observer.onShared(this);
		}

	}

}
