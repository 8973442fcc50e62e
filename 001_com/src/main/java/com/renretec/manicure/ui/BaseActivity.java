/*
 * Common base for the app's activities. onCreate sorts the screen into shared static sizes, builds
 * the loading dialog and image loader, and schedules a DelayedRefreshRunnable half a second later.
 * The finished flag gates the loading dialog calls so a closing page does not show dialogs.
 * Subclasses supply initViews and getPageName. They must call initTitleBar, directly or through
 * setTitleText, before using the title buttons. onResume and onPause report each page to the
 * analytics agents under the runtime subclass name.
 */
package com.renretec.manicure.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;
import com.renretec.manicure.ui.dialog.MessageDialog;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.DeviceUtils;
import com.renretec.manicure.util.NavUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends Activity {
	/**
	 * Created in onCreate, so the loading dialog methods need onCreate to have run first.
	 */
	public MessageDialog loadingDialog;
	public int lastAction = 0;
	public DefaultTitleView titleView;
	protected TextView leftButton;
	protected TextView rightButton;
	/**
	 * Set true in finish and reset in onResume. Dialog show and message calls are skipped while it is true.
	 */
	public boolean finished;
	protected ImageLoader imageLoader;
	/**
	 * Chooses the exit animation in finish: 1 picks the lower pair and 2 the left pair; -1 or any
	 * other value keeps the default.
	 */
	private int transitionType = -1;
	/**
	 * Static, so all subclasses share these sizes and each onCreate overwrites them with values
	 * for the current screen.
	 */
	public static int titleBarHeight;
	public static int iconSize;
	public static int screenHeight = 0;
    public static int screenWidth = 0;
	protected int minApiLevel = 21;
	/**
	 * Built in the constructor, so it posts to the looper of the thread that constructs the
	 * activity.
	 */
	protected Handler handler;

	public BaseActivity() {
		this.handler = new Handler();
	}

	protected abstract void initViews();
	
	public abstract String getPageName();

	public void setLoadingCancelListener(DialogInterface.OnCancelListener listener) {
		loadingDialog.setOnCancelListener(listener);
	}

	public void setLoadingDismissListener(DialogInterface.OnDismissListener listener) {
		loadingDialog.setOnDismissListener(listener);
	}


	/**
	 * The default drawable appears at once. For a non-null url the loader then fetches a 300 by
	 * 300 version, and the view's tag records that sized URL for TagCheckImageCallback.
	 */
	public void loadImage(ImageView imageView, String url, int defaultDrawable) {
		imageView.setImageResource(defaultDrawable);
		if (url != null) {
			String _url = imageLoader.buildUrl(url, 300, 300);
			imageView.setTag(_url);
			imageLoader.display(imageView, _url, new TagCheckImageCallback(this, imageView), 0, true);
		}
	}

	/**
	 * Unlike loadImage, an empty or null url leaves the view untouched. A zero width or height
	 * falls back to 600 by 600, so a request for 400 by 0 becomes 600 by 600 rather than keeping
	 * 400.
	 */
	public void loadImageSized(ImageView imageView, String url, int width, int height) {
		if (!TextUtils.isEmpty(url)) {
			if (width == 0 || height == 0) {
				width = 600;
				height = 600;
			}
			String _url = imageLoader.buildUrl(url, width, height);
			imageView.setTag(_url);
			imageLoader.display(imageView, _url, 0, 0, new ColorFadeCallback(this), 0);
		}
	}
	
	public void showLoadingMessage(String message) {
		if (!finished)
			loadingDialog.setMessage(message);
	}

	public void showLoadingResource(int resourceId) {
		if (!finished)
			loadingDialog.setMessage(getString(resourceId));
	}

	/**
	 * Starts the login screen for a result with request code 101.
	 */
	public void gotoLogin(boolean closeRequested) {
		NavUtils.startActivityForResultGuarded(this, XiumjLoginActivity.class, 101);
	}

	public void setTransitionType(int type) {
		transitionType = type;
	}

	protected void showRightText(int resourceId, int color) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(resourceId);
		rightButton.setTextColor(color);
	}

	protected void showRightText(int resourceId) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(resourceId);
	}

	public void showLoadingWithMessage(String loadingText) {
		showLoadingMessage(loadingText);
		showLoadingDialog();
	}

	public void showLoadingDialog() {
		if (!finished) {
			loadingDialog.show();
		}
	}

	/**
	 * Together with isDialogActive, this dismisses a showing dialog whether or not the page has
	 * finished. Finishing blocks showing the dialog but not dismissing it.
	 */
	public void dismissLoadingDialog() {
		if (!finished || isDialogActive())
			if (loadingDialog.isShowing())
				loadingDialog.dismiss();
	}

	public boolean isDialogActive() {
		return finished && loadingDialog.isShowing();
	}

	protected void setTitleText(int resourceId) {
		initTitleBar();
		titleView.setTitle(getString(resourceId));
	}

	protected void setRightEnabled(boolean enabled) {
		rightButton.setEnabled(enabled);
	}

	/**
	 * Looks views up in the current content view, so setContentView must come first. The back
	 * button gets an OnRetryClickListener and the right button an OnReloadClickListener.
	 */
	protected void initTitleBar() {
		titleView = (DefaultTitleView) findViewById(R.id.title_bar);
		leftButton = (TextView) findViewById(R.id.back_btn);
		rightButton = (TextView) findViewById(R.id.add_btn);
		leftButton.setOnClickListener(new OnRetryClickListener(this));
		rightButton.setOnClickListener(new OnReloadClickListener(this));
	}

	protected void hideLeftButton() {
		leftButton.setVisibility(View.INVISIBLE);
		// back_btn lies over the title's back arrow (its left item), which goes with it
		titleView.setLeftItemVisible(false);
	}
	
	protected void onViewsReady() {
		
	}
	
	protected void onDataLoaded() {
	}

	protected void closePage() {
		finish();
	}

	/**
	 * overridePendingTransition is called right after super.finish so the chosen animation
	 * replaces the default exit. finished is raised last so later dialog calls are skipped.
	 */
	@Override
	public void finish() {
		super.finish();
		switch (transitionType) {
		case 1:
			overridePendingTransition(R.anim.present_lower, R.anim.dismiss_lower);
			break;
		case 2:
			overridePendingTransition(R.anim.present_left, R.anim.dismiss_left);		
			break;
		}
		finished = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getWidth and getHeight give the display size in pixels. The width picks a bucket: under
		// 720, 720 to 1279, or 1280 and above. For example, 1080 px falls in the middle bucket,
		// giving a 110 dp title bar and 90 dp icons, each converted to pixels.
		Display display = getWindowManager().getDefaultDisplay();

        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        if(screenWidth < 720) {
			titleBarHeight = DensityUtils.dpToPx(this, 90.0F);
			iconSize = DensityUtils.dpToPx(this, 70.0F);
		} else if(screenWidth < 1280) {
			titleBarHeight = DensityUtils.dpToPx(this, 110.0F);
			iconSize = DensityUtils.dpToPx(this, 90.0F);
		} else {
			titleBarHeight = DensityUtils.dpToPx(this, 130.0F);
			iconSize = DensityUtils.dpToPx(this, 110.0F);
		}
		loadingDialog = new MessageDialog(this);
		loadingDialog.setCanceledOnTouchOutside(false);
		imageLoader = ImageLoader.getInstance(this);
		DeviceUtils.getAvailableMemoryMb(this);
		getPageName();
		handler.postDelayed(new DelayedRefreshRunnable(this), 500);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The loading dialog is closed here so it is not left showing over a paused page.
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
		dismissLoadingDialog();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
		finished = false;
		TCAgent.onResume(this);
	}

}
