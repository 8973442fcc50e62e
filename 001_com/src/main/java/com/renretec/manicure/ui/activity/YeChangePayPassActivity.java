/*
 * Lets a user change the payment password. It checks the mobile number, then asks the server
 * config whether an image code must be entered first. Next it requests an SMS or voice code, and
 * finally it posts the old password, new password and code. Every request reports back to
 * onSuccess or onError on this activity, and both branch by request code: 10010 config, 10006 SMS,
 * 200501 voice, 170023 change. The requesting and vcodeInFlight flags stop a second config or SMS
 * request from starting while one is pending. A one-second Timer drives the SMS button countdown,
 * and onDestroy cancels it.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.ImageInputDialog;
import com.renretec.manicure.ui.view.CustomVoiceVCodeTextView;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class YeChangePayPassActivity extends BaseActivity implements OnClickListener, ResultListener{

	private static final String logTag = YeChangePayPassActivity.class.getName();
	
	private DefaultTitleView titleView;
	
	/**
	 * Holds the mobile number. When the account already has a number on record, initViews fills it
	 * in and disables the field.
	 */
	EditText accountInput;
	
	/** 验证码 */
	private EditText vcodeInput;
	
	/** 原密码 */
	private EditText oldPasswordInput;
	
	/** 新密码 */
	private EditText newPasswordInput;
	
	private CustomVoiceVCodeTextView voiceVcodeView;
	
	/**
	 * True from a code button press until the config request (10010) answers or fails, so repeated
	 * taps send only one config request.
	 */
	private boolean requesting;	

	TextView vcodeButton;
	
	boolean canRequestVcode;
	
	private String account;
	
	/**
	 * 1 means SMS and 2 means voice. It is set on the button press and read again when the config
	 * reply arrives, so the reply continues on the channel the user picked.
	 */
	private int vcodeType;
	
	ImageInputDialog imageVcodeDialog;
	
	/**
	 * Set when an SMS request is sent and cleared on its reply or error, so dispatchVcodeRequest
	 * does not send a second SMS request in the meantime.
	 */
	private boolean vcodeInFlight;
	
	/**
	 * Countdown start value in seconds; startCountdown copies it into countdownSeconds each time
	 * it runs.
	 */
	int countdownTotal = 120;
	
	int countdownSeconds;
	
	Timer countdownTimer;
	
	/**
	 * Requests the server config first; its 10010 reply in onSuccess decides whether an image code
	 * dialog comes before the actual code request.
	 */
	private void requestAppConfig(){
		
		BaseRequest.create(this)
		.setUrl("http://app.example/mapi/app_config")
		.setMethod("post")
		.setRequestCode(10010)
		.setResponseClass(BaseEntity.class)
		.setListener(this)
		.execute();

	}

	/**
	 * Routes to the SMS or voice request. For SMS the countdown starts before the request goes
	 * out, so the button is locked even if the reply is slow. Any vcodeType other than 1 or 2 does
	 * nothing.
	 */
	final void dispatchVcodeRequest(int vcodeType, String imageVcode){
		
		switch(vcodeType){
			case 1:
				if(!vcodeInFlight){
					this.vcodeInFlight = true;

					this.startCountdown();
					this.requestSmsVcode(imageVcode);
				}
				break;
	
			case 2:
				this.requestVoiceVcode(imageVcode);
				break;
		};
	}
	
	
	
	/**
	 * Runs only while the button is still clickable, so a second call during a running countdown
	 * starts no second Timer. It locks the button and shows the count followed by the countdown
	 * suffix, e.g. "120" plus that text. The task is scheduled to fire every second after a
	 * one-second delay.
	 */
	private void startCountdown(){
		
		if(vcodeButton.isClickable()){
			vcodeButton.setClickable(false);
			vcodeButton.setBackgroundResource(R.drawable.bg_black_gary);
			countdownSeconds = countdownTotal;
			vcodeButton.setText(countdownSeconds +  getString(R.string.get_verify_code_countdown_format));
			
			countdownTimer = new Timer();
			countdownTimer.schedule(new YeChangePayPassCountdownTask(this), 1000, 1000);
			
			canRequestVcode = false;
		}
	}
	
	
	/**
	 * Restores the idle button: it becomes clickable with the opaque background only when the
	 * trimmed account text is non-empty. Text of only spaces counts as empty and leaves the button
	 * disabled.
	 */
	final void refreshVcodeButton(){
		if(this.accountInput.getEditableText().toString().trim().length() > 0){
			vcodeButton.setClickable(true);
			vcodeButton.setBackgroundResource(R.drawable.bg_black_opaque);
		}else{
			vcodeButton.setClickable(false);
			vcodeButton.setBackgroundResource(R.drawable.bg_black_gary);
		}
		
		vcodeButton.setText(R.string.get_verify_code);
	}
	
	
	/**
	 * imageVcode is null when the config reply asked for no image code, and it is put into the
	 * parameters as it is.
	 */
	private void requestSmsVcode(String imageVcode){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("media_type","1");
		params.put("image_vcode", imageVcode);
		BaseRequest.create(this)
		.setUrl("https://app.example/api/finance/password/vcode")
		.putParams(params)
		.setMethod("post")
		.setRequestCode(10006)
		.setResponseClass(BaseEntity.class)
		.setListener(this)
		.execute();
	}
	
	/**
	 * Same endpoint as the SMS request, but with media_type 2 and its own request code so
	 * onSuccess can tell the replies apart. This channel uses no countdown and no in-flight flag.
	 */
	private void requestVoiceVcode(String imageVcode){
		Map<String, String> params = new HashMap<String, String>();
		params.put("media_type","2");
		params.put("image_vcode", imageVcode);
		BaseRequest.create(this)
		.setUrl("https://app.example/api/finance/password/vcode")
		.putParams(params)
		.setMethod("post")
		.setRequestCode(200501)
		.setResponseClass(BaseEntity.class)
		.setListener(this)
		.execute();
	}
	
	
	/**
	 * A new dialog is created on each call and kept in imageVcodeDialog, so the code replies can
	 * dismiss it or send an image error back to it.
	 */
	private void showImageVcodeDialog(String url){
		this.imageVcodeDialog = new ImageInputDialog(this);
		this.imageVcodeDialog.setCodeType(vcodeType);
		this.imageVcodeDialog.setImageUrl(url);
		this.imageVcodeDialog.setListener(new YeChangePayPassKeyboardCallback(this));
		this.imageVcodeDialog.setCanceledOnTouchOutside(true);
		this.imageVcodeDialog.setOnShowListener(new YeChangePayPassShowListener(this, url));
		this.imageVcodeDialog.show();
	}
	
	
	@Override
	public void onError(int status, int requestCode, String error) {
		Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + error);
		
		// Only the config and SMS flags are reset here; other request codes just get the toast.
		// The toast is a generic failure message when the network is up and a network message when
		// it is not.
		if(requestCode == 10010){
			requesting = false;
		}else if(requestCode == 10006){
			vcodeInFlight = false;
		}
		
		if(NetworkUtil.isNetworkAvailable(this)){
			NavUtils.showResourceToast(this, R.string.error_membership_update);
		}else{
			NavUtils.showResourceToast(this, R.string.error_network);
		}
	}

	@Override
	public void onSuccess(int status, int requestCode, String response,
			String message, Object bundle) {

		Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + response);

		switch(requestCode){
		case 170023:
            BaseEntity entity1 = new BaseEntity(response);
            // Inside the true branch of handleErrorCode, codes 91000 and 91009 only show the
            // server message and keep the page open. Any other code counts as success and finishes
            // the activity.
            if(ErrorHandler.handleErrorCode(this, entity1.code, entity1.message)){
            	if(entity1.code == 91000 || entity1.code == 91009){
            		NavUtils  .showToast(this,  entity1.message);
            	}else{
            		NavUtils.showToast(this, "支付密码修改成功!");
                    finish();
                }
            }
            break;
		case 200501:
	    	BaseEntity entity = new BaseEntity(response);
			if(ErrorHandler.handleErrorCode(this, entity.code, entity.message)){
				// On voice success, any open image dialog is closed and the voice hint is shown.
				// The click listener is then removed, so the voice view sends no further requests
				// from this page.
				if(null != imageVcodeDialog && imageVcodeDialog.isShowing()){
					imageVcodeDialog.dismiss();
				}
				voiceVcodeView.showVoiceCodeHint();
				voiceVcodeView.setOnClickListener(null);
			}else{
				// On a failed reply with code 400001, the message goes to the image dialog rather
				// than closing it, so the user can retry the image code there.
				if(null != imageVcodeDialog && entity.code == 400001){
					imageVcodeDialog.onImageError(entity.message);
				}
			}
			break;
		/** 短信验证码获取  */
		case 10006:
            BaseEntity entity22 = new BaseEntity(response);
			if(ErrorHandler.handleErrorCode(this, entity22.code, entity22.message)){
				if(null != imageVcodeDialog && imageVcodeDialog.isShowing()){
					imageVcodeDialog.dismiss();
				}
				vcodeInFlight = false;
				NavUtils.showToast(this, getString(R.string.result_sms_vcode_success));
			}else{
				// An SMS failure stops the countdown and puts the button back through
				// refreshVcodeButton, so the user can ask for a code again at once.
				this.countdownTimer.cancel();
				this.refreshVcodeButton();
				this.canRequestVcode = false;
	
				if(null != imageVcodeDialog && entity22.code == 400001){
					imageVcodeDialog.onImageError(entity22.message);
				}
				vcodeInFlight = false;
			}
			break;
		case 10010:
            BaseEntity entity4 = new BaseEntity(response);
			if(ErrorHandler.handleErrorCode(this, entity4.code, entity4.message)){
				// An image code is needed only when the flag is set and the URL is non-empty; the
				// relative URL is then joined to the host. Otherwise the code request goes out at
				// once with a null image code. requesting is cleared in both branches.
				if(entity4.isImageCode && !TextUtils.isEmpty(entity4.imageCodeUrl)){
					showImageVcodeDialog("http://app.example/" + entity4.imageCodeUrl);
				}else{
					dispatchVcodeRequest(vcodeType, null);
				}
				requesting = false;
			}else{
				requesting = false;
			}
			break;
		}
	}
	
	 /**
	  * Posts the three values as typed, without trimming; the reply arrives in onSuccess under
	  * 170023.
	  */
	 void submitPasswordChange(String oldPassword,String newPassword,String vcode){
			Map<String, String> params = new HashMap<String, String>();
			params.put("old_password", oldPassword);
			params.put("new_password", newPassword);
			params.put("vcode", vcode);
			BaseRequest.create(this)
			.setUrl("https://app.example/api/finance/password/edit")
			.putParams(params)
			.setMethod("post")
			.setRequestCode(170023)
			.setResponseClass(BaseEntity.class)
			.setListener(this)
			.execute();
		 
	 }

	@Override
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.title_view);
		titleView.setTitle("修改支付密码");
		titleView.setRightText("找回密码");
		titleView.setOnTitleClickListener(new YeChangePayPassCallback(this));
		
		accountInput = (EditText) findViewById(R.id.account_edit);
		
		vcodeButton = (TextView) findViewById(R.id.free);
		vcodeButton.setClickable(false);
		vcodeButton.setOnClickListener(this);
		
		// The watcher is attached before the stored number is filled in, so it also receives that
		// preset text.
		this.accountInput.addTextChangedListener(new YeChangePayPassTextWatcher(this));
		
		// With a number on record the field is filled in and locked, so codes always go to that
		// number.
		if(!TextUtils.isEmpty(AccountManager.getInstance(this).getMobilePhone())){
			accountInput.setText(AccountManager.getInstance(this).getMobilePhone());
			accountInput.setFocusable(false);
			accountInput.setEnabled(false);
		}
		
		vcodeInput = (EditText) findViewById(R.id.vcode_edit);
		oldPasswordInput = (EditText) findViewById(R.id.old_password_edit);
		newPasswordInput = (EditText) findViewById(R.id.new_password_edit);
		
		voiceVcodeView = (CustomVoiceVCodeTextView) findViewById(R.id.voicecode);
		voiceVcodeView.setOnClickListener(this);
		
		
		findViewById(R.id.confirm_button).setOnClickListener(this);
		
	}

	@Override
	public String getPageName() {
		return YeChangePayPassActivity.class.getName();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.free:
				// Ignored while a config request is pending or while the countdown has locked the
				// button.
				if(!this.requesting && vcodeButton.isClickable()){
					this.account = this.accountInput.getEditableText().toString().trim();
					
					if(TextUtils.isEmpty(this.account)){
						NavUtils.showResourceToast(this, R.string.input_mobile);
	
					}else if(!AppUtils.isPhoneNumber(this.account)){
						NavUtils.showResourceToast(this, R.string.error_mobile);
	
					}else{
						this.requesting = true;
						this.vcodeType = 1;
						this.requestAppConfig();
					}
				}
				break;
	
			case R.id.voicecode:
				// The voice path checks only the pending config flag and not the SMS button, so a
				// voice code can be requested during an SMS countdown.
				if(!this.requesting){
					this.account = this.accountInput.getEditableText().toString().trim();
					
					if(TextUtils.isEmpty(this.account)){
						NavUtils.showResourceToast(this, R.string.input_mobile);
	
					}else if(!AppUtils.isPhoneNumber(this.account)){
						NavUtils.showResourceToast(this, R.string.error_mobile);
	
					}else{
						requesting = true;
						vcodeType = 2;
						requestAppConfig();
					}
				}
				break;
	
			case R.id.confirm_button:
				// Each empty field stops with its own toast before anything is sent. The checks
				// run in the order old password, new password, code.
				if(TextUtils.isEmpty(this.oldPasswordInput.getText())){
					NavUtils.showToast(this, "请输入原密码!");
					return;
				}
				
				if(TextUtils.isEmpty(this.newPasswordInput.getText())){
					NavUtils.showToast(this, "请输入新密码!");
					return;
				}
				
				if(TextUtils.isEmpty(this.vcodeInput.getText())){
					NavUtils.showToast(this, "请输入验证码!");
					return;
				}
				 String vcode = this.vcodeInput.getEditableText().toString();
				 String oldPassword = this.oldPasswordInput.getEditableText().toString();
				 String newPassword = this.newPasswordInput.getEditableText().toString();
				 this.submitPasswordChange(oldPassword, newPassword, vcode);
				 break;
					
			case R.id.route_verify_layout:
				NavUtils.startActivityGuarded(this, YeForgetPayPassActivity.class);
				break;
			
			case R.id.route_sms_layout:
				NavUtils.startActivityGuarded(this,  YeChangePayPassActivity.class);
				break;
				
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.activity_ye_change_paypass);
		
		this.initViews();
	}
	
	@Override
	public void onDestroy() {
		// Only startCountdown creates the Timer, so it is null if no SMS code was requested;
		// cancelling it stops its background thread.
		if(countdownTimer != null){
			countdownTimer.cancel();
		}
		super.onDestroy();
	}
}
