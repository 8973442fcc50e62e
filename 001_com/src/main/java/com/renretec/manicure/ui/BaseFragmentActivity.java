/*
 * Base activity that supplies a shared title bar, a loading dialog and analytics hooks. onCreate
 * creates the dialog. onResume and onPause notify Umeng and TalkingData, hide the dialog on pause
 * and reset the finished flag, which guards showLoading and hideLoading once finish() has run.
 */
package com.renretec.manicure.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.dialog.MessageDialog;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.DeviceUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * 自带标题的Activity
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
	protected DefaultTitleView titleView;
	protected TextView leftButton, rightButton;
	protected boolean finished;
	private int transitionType = -1;
	
	
	protected MessageDialog loadingDialog;
	
    protected int pageIndex;
    protected int pageSize = 21;
    
	public int titleMode = 0;
	
	/**
	 * The content view must already contain the title, left and right views, or these lookups
	 * return null and the calls below fail.
	 */
	protected void initTitle(int titleResId) {
		titleView = (DefaultTitleView) findViewById(R.id.title);
		leftButton = (TextView) findViewById(R.id.llBtnBackLeft);
		rightButton = (TextView) findViewById(R.id.llBtnBackRight);

		titleView.setTitle(getString(titleResId));
		leftButton.setOnClickListener(new OnLeftClickListener(this));
		rightButton.setOnClickListener(new OnRightClickListener(this));
	}

	@Override
	public void finish() {
		super.finish();

		// Only value 1 applies the fade animation; the default -1 keeps the system transition.
		switch (transitionType) {
		case 1:
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
		}
		
        // Makes showLoading and hideLoading do nothing after finishing; onResume sets it back to
        // false.
        finished = true;
	}
	
	protected abstract void initData();
	
	public abstract String getPageName();
	
	protected void showLoading(){
		if(!finished)
		loadingDialog.show();
	}
	
	protected void hideLoading(){
		if(!finished)
		loadingDialog.dismiss();
	}
	
	protected void onInitComplete(){
	}
	
	protected void closeActivity(){
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		// loading框
		loadingDialog = new MessageDialog(this);
		// The dialog exists only from onCreate onward, so the loading helpers must not be called
		// before it.
		loadingDialog.setCanceledOnTouchOutside(false);
		
		DeviceUtils.getDeviceUuid(this);		
		getPageName();
		
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog is not left attached to a window that is
		// going away.
		loadingDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Any loading dialog is hidden whenever the activity leaves the foreground.
		hideLoading();
		TCAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		finished = false;
		TCAgent.onResume(this);
	}
}
