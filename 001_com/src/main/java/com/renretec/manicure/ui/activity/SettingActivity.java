/*
 * Shows the settings screen and sends each tapped row to its action: opening the invite, account,
 * address or about screens, the app market page or feedback, checking for updates, confirming a
 * cache clear or logout, or flipping push notifications. onCreate loads the "personal_message"
 * preferences before initViews, because initViews reads the notification flag from them. That flag
 * is stored under a fixed prefix plus the current user id, so each account on the device keeps its
 * own setting. As a ResultListener, the activity logs every result it receives and logs the user
 * out when request code 10005 fails.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mall.sdk.SessionHelper;
import com.renretec.manicure.AccountManager;
import com.renretec.manicure.LehoApplication;
import com.renretec.manicure.R;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.LoginPrefs;
import com.renretec.manicure.storage.UserInfoDao;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.update.UpdateChecker;
import com.renretec.manicure.util.DeviceUtils;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.PreferenceUtils;
import com.renretec.manicure.util.PushManager;
import com.umeng.fb.FeedbackAgent;

public class SettingActivity extends BaseActivity implements View.OnClickListener, ResultListener {
	private final static String TAG = SettingActivity.class.getSimpleName();

	private DefaultTitleView titleView;

	private RelativeLayout inviteFriendLayout;
	private RelativeLayout rateLayout;
	private RelativeLayout clearCacheLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout accountLayout;

	private TextView versionText;
	private ToggleButton notificationToggle;
	/**
	 * Both initViews and toggleNotification reload this from preferences before using it, so the
	 * stored flag, not this field, is what counts.
	 */
	private boolean notificationEnabled;
	private SharedPreferences preferences;
	private Button logoutButton;
	
	/**
	 * Assigned in onCreate after initViews; toggleNotification relies on it being set, which holds
	 * once onCreate has finished.
	 */
	PushManager pushManager;
	
	/**
	 * 友盟反馈管理器
	 */
	FeedbackAgent feedbackManager;
	
	private View addressLayout;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_setting);
		
		// Must run before initViews, which reads the per-user notification flag from these
		// preferences.
		preferences = getSharedPreferences("personal_message",
				Activity.MODE_PRIVATE);
		
		initViews();
		
		feedbackManager = new FeedbackAgent(this);
		feedbackManager.sync();
		
        pushManager = PushManager.getInstance(this);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// initViews and toggleNotification both read preferences, so they depend on running before
		// this point.
		preferences = null;
	}
	
	/**
	 * Only asks for confirmation; SettingConfirmDialogListener, built with this activity and the
	 * dialog, handles the user's answer.
	 */
	private void showClearCacheDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setListener(new SettingConfirmDialogListener(this, dialog));
		dialog.show();
		dialog.setContent(getString(R.string.confirm_clear_cache_tips));
	}
	
	private void showLogoutDialog() {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setListener(new SettingLogoutDialogListener(this, dialog));
		dialog.show();
		dialog.setContent(getString(R.string.confirm_logout_tips));
	}
	
	private void checkForUpdate() {
		// When offline, a toast is shown and the update checker is never reached.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			NavUtils.showToast(this , getString(R.string.net_error_kawayi));
			return;
		}
		
		UpdateChecker.getInstance(this).checkUpdate(true, false, new SettingAccountBindListener(this));
	}
	
	/**
	 * The stored flag, not the toggle's current checked state, decides the direction. For example,
	 * with user id 42 and nothing stored, key "message_nofication_toggle42" defaults to true, so
	 * the first tap disables push, unchecks the toggle and writes false.
	 */
	private void toggleNotification() {
		notificationEnabled = preferences.getBoolean("message_nofication_toggle"
				+ AccountManager.getInstance(this).getUserId(), true);
		if (notificationEnabled) {
			pushManager.disablePush(new SettingUnregisterCallback(this));
			notificationToggle.setChecked(false);
			// commit() writes synchronously, so the next tap reads the value just flipped.
			preferences.edit()
					.putBoolean(
							"message_nofication_toggle"
									+ AccountManager.getInstance(this)
											.getUserId(), false).commit();
		} else {
			pushManager.enablePush(new SettingRegisterCallback(this));
			notificationToggle.setChecked(true);
			preferences.edit()
					.putBoolean(
							"message_nofication_toggle"
									+ AccountManager.getInstance(this)
											.getUserId(), true).commit();
		}
	}
	
	/**
	 * Event 12 is dispatched before any login data is cleared. The account login, cached user
	 * info, login prefs, session and saved order contact are then wiped, and the screen closes.
	 */
	final void logout() {
		EventHub.getInstance().dispatchEvent(12);
		AccountManager.getInstance(this).clearLogin();
		UserInfoDao.getInstance(SettingActivity.this).clearUserInfo();
		LoginPrefs.getInstance(this).clear();
		SessionHelper.clear(this);
		clearUserHomeOrderInfo();
		finish();
	}
	
	/**
	 * Opens this app's page in a market app using the package name. If starting the activity
	 * throws, for example when no app handles market URIs, the exception is caught and nothing
	 * happens.
	 */
	public void openMarket(){
    	Intent intent = new Intent(Intent.ACTION_VIEW,	
		        Uri.parse("market://details?id=" + LehoApplication.packageName));		
		try{			
			startActivity(intent);			
		}catch(Exception e){			
		}
	}
    
    /* (non-Javadoc)
     * @see com.renretec.manicure.net.ResultListener#onError(int, int, java.lang.String)
     */
    @Override
    public void onError(int status, int requestCode, String result) {
    	Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
    	
    	// Only a failure with request code 10005 has an effect: the inherited loadingDialog is
    	// hidden and the user is logged out. Any other code is just logged.
    	switch (requestCode) {
    	case 10005:
    		loadingDialog.hide();
            logout();
    		break;
    		default:
    			break;
    	}
    	
    }
    
    /* (non-Javadoc)
     * @see com.renretec.manicure.net.ResultListener#onSuccess(int, int, java.lang.String, java.lang.String, java.lang.Object)
     */
    @Override
    public void onSuccess(int status, int requestCode, String result,
    		String header, Object tag) {
    	Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
    	
    	// This switch has no cases, so a success is only logged.
    	switch (requestCode) {
    	default:
    		break;
    	}
    }

	public void openFeedback() {
		feedbackManager.startFeedbackActivity();
	}
    
    /**
     * Starts a ClearCacheTask bound to this activity.
     */
    public void loadSettings() {	
		new ClearCacheTask(this).execute();
    }
    
    /**
     * Called from logout, so the saved order name and phone are blanked and not kept for the next
     * account.
     */
    public void clearUserHomeOrderInfo() {
    	PreferenceUtils.putString("user_home_order_name_key", "");
		PreferenceUtils.putString("user_home_order_phone_key", "");
    }
    
	@Override
	protected void initViews() {
		titleView = (DefaultTitleView)findViewById(R.id.activity_title_view);
		titleView.setTitle(getString(R.string.other_setting));
		titleView.setOnTitleClickListener(new SettingCloseListener(this));
		
		inviteFriendLayout = (RelativeLayout)findViewById(R.id.setting_invite_layout);
		rateLayout = (RelativeLayout)findViewById(R.id.setting_rate_layout);
		clearCacheLayout = (RelativeLayout)findViewById(R.id.setting_cache_clear_layout);
		feedbackLayout = (RelativeLayout)findViewById(R.id.setting_feedback_layout);
		updateLayout = (RelativeLayout)findViewById(R.id.setting_update_layout);
		aboutLayout = (RelativeLayout)findViewById(R.id.setting_about_layout);
		accountLayout = (RelativeLayout)findViewById(R.id.setting_account_layout);
		addressLayout = findViewById(R.id.setting_address_layout);
		
		inviteFriendLayout.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		
		
		notificationToggle = (ToggleButton) findViewById(R.id.setting_notification_toggle_btn);
		versionText = (TextView)findViewById(R.id.setting_version_text);
		
		logoutButton = (Button)findViewById(R.id.setting_logout_btn);
		logoutButton.setOnClickListener(this);
		
		// When nothing is stored for this user, the flag defaults to true, so notifications start
		// as on.
		notificationEnabled = preferences
				.getBoolean("message_nofication_toggle"
						+ AccountManager.getInstance(this).getUserId(), true);
		if (notificationEnabled) {
			notificationToggle.setChecked(true);
		} else {
			notificationToggle.setChecked(false);
		}
		notificationToggle.setOnClickListener(this);
		
		// If the version name can't be resolved, onCreate fails with IllegalStateException.
		// Otherwise the label shows the name with a "v" prefix, such as "v1.2" for "1.2".
		if (DeviceUtils.getAppVersionName(this) == null) {
			throw new IllegalStateException("get app version exception");
		} else {
			versionText.setText("v" + DeviceUtils.getAppVersionName(this));
		}
	}

	@Override
	public String getPageName() {
		return SettingActivity.class.getSimpleName();
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		
		// Each clickable row and the toggle call this method; an id not listed falls through to
		// default and does nothing.
		switch (view.getId()) {
		case R.id.setting_invite_layout:
			NavUtils.startActivityGuarded(this, InviteFriendActivity.class);
			break;
		
		case R.id.setting_rate_layout:
			openMarket();
			break;
		
		case R.id.setting_cache_clear_layout:
			showClearCacheDialog();
			break;
		
		case R.id.setting_feedback_layout:
			openFeedback();
			break;
		
		case R.id.setting_update_layout:
			checkForUpdate();
			break;
		
		case R.id.setting_about_layout:
			intent = new Intent(SettingActivity.this, AboutActivity.class);
			startActivity(intent);
			break;
			
		case R.id.setting_notification_toggle_btn:
			toggleNotification();
			break;
			
		case R.id.setting_logout_btn:
			showLogoutDialog();
			break;
			
		case R.id.setting_account_layout:
			NavUtils.startActivityGuarded(this, MyAccountActivity.class);
			break;
			
		case R.id.setting_address_layout:
			intent = new Intent();
			intent.setClass(SettingActivity.this, CommonAddressEditActivity.class);
			startActivity(intent);
			break;
		
		default:
			break;
		}
	}
}
