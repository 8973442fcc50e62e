/*
 * Resets the payment password with an SMS or voice code sent to the account's stored mobile
 * number, then logs in again with the new password. A code request first fetches the server config
 * (10010), which may require an image code dialog before the SMS (110000) or voice (200501)
 * request. confirmClick posts the reset (110001); on success it triggers the login (10001), which
 * saves the credentials, token and account and notifies listeners. The reset button's onClick
 * posts to the same reset endpoint under 170023 and only finishes on success. One loading dialog
 * is shared, and every reply or error dismisses it first.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.LoginEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.storage.LoginPrefs;
import com.renretec.manicure.chat.TokenManager;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.dialog.ImageInputDialog;
import com.renretec.manicure.ui.dialog.MessageDialog;
import com.renretec.manicure.ui.view.CustomVoiceVCodeTextView;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.EventDispatcher;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class YeFindbackPayPassSmsActivity extends BaseActivity implements OnClickListener, ResultListener{

	private static final String logTag = YeFindbackPayPassSmsActivity.class.getSimpleName();
	
	/** 语音验证码按钮 */
	private CustomVoiceVCodeTextView voiceVcodeView;
	
	/** 手机号验证 */
	protected boolean accountValid;
	
	/** 重置密码 */
	protected boolean passwordValid;
	
	/** 验证码 */
	protected boolean vcodeValid;
	
	/**
	 * Set while an SMS code request is pending and cleared on its reply or error; it blocks a
	 * second SMS dispatch.
	 */
	private boolean vcodeInFlight;
	
	/** 是否请求短信验证码 */
	private boolean vcodeRequesting;
	
	private DefaultTitleView titleView;

	private EditText accountInput;
	
	private EditText vcodeInput;
    
	private EditText newPasswordInput;

	private Button submitButton;
	
	/**
	 * Created in onCreate before initViews. Because every onSuccess and onError dismisses it
	 * first, no request that shows it needs its own dismiss.
	 */
	private MessageDialog loadingDialog;

	/**
	 * account and password are kept from confirmClick, so the login after a successful reset uses
	 * the same values the user typed.
	 */
	private String account;
	
	private String password;

	private int vcodeType;	
	
	Timer countdownTimer;
	
	Button vcodeButton;
	
	ImageInputDialog imageVcodeDialog;
	
	/**
	 * countdownSeconds starts at this value, and each startCountdown resets it to this value.
	 */
	private final int countdownTotal = 120;
	
	int countdownSeconds = countdownTotal;

	private String vcode;

	/**
	 * True from a confirmClick submission until the 110001 reply or error, so double taps send
	 * only one reset request.
	 */
	private boolean resetInProgress;
	
	/**
	 * The SMS path shows the loading dialog and locks the button before starting the countdown;
	 * the voice path sends at once. Any vcodeType other than 1 or 2 does nothing.
	 */
	void dispatchVcodeRequest(int vcodeType, String imageVcode){
		switch(vcodeType){
			case 1:
				if(!vcodeInFlight){
					this.vcodeInFlight = true;					
					this.loadingDialog.show();
					this.vcodeButton.setClickable(false);
					this.vcodeButton.setBackgroundResource(R.drawable.bg_black_gary);
					this.startCountdown();
					this.requestSmsVcode(imageVcode);
				}
				break;
			
			case 2:
				this.requestVoiceVcode(imageVcode);
				break;
		};
	}
	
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
	 * Posts the new password and code under request code 110001; confirmClick has already checked
	 * both.
	 */
	private void requestPasswordReset(String password, String vcode) {
		 Map<String, String> params = new HashMap<String, String>();
		 params.put("password", password);
		 params.put("vcode", vcode);
		 
		 BaseRequest.create(this)
		 .setUrl("https://app.example/api/finance/password/reset")
		 .putParams(params)
		 .setMethod("post")
		 .setRequestCode(110001)
		 .setResponseClass(BaseEntity.class)
		 .setListener(this)
		 .execute();
		 
	}
	/**
	 * Called at the end of initViews and after an SMS failure. The button becomes clickable only
	 * when the trimmed account text is non-empty, and its label goes back to the SMS code text.
	 */
	final void refreshVcodeButton(){
		if(this.accountInput.getEditableText().toString().trim().length() > 0){
			this.vcodeButton.setClickable(true);
			this.vcodeButton.setBackgroundResource(R.drawable.bg_black_opaque);
		}else{
			this.vcodeButton.setClickable(false);
			this.vcodeButton.setBackgroundResource(R.drawable.bg_black_gary);
		}
		
		this.vcodeButton.setText(R.string.get_sms_vcode);
	}
	
	
	private void requestSmsVcode(String imageVcode){
		
		 Map<String, String> params = new HashMap<String, String>();
		 params.put("media_type","1");
		 params.put("image_vcode", imageVcode);
		 
		 BaseRequest.create(this)
		 .setUrl("https://app.example/api/finance/password/vcode")
		 .putParams(params)
		 .setMethod("post")
		 .setRequestCode(110000)
		 .setResponseClass(BaseEntity.class)
		 .setListener(this)
		 .execute();

	}

	/**
	 * Logs in with the stored account and the password just reset; the reply is parsed as a
	 * LoginEntity.
	 */
	private void loginWithCredentials(String account, String password){
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", account);
		params.put("password", password);
		
		BaseRequest.create(this)
		.setUrl("https://app.example/mapi/login")
		.putParams(params)
		.setMethod("post")
		.setRequestCode(10001)
		.setResponseClass(LoginEntity.class)
		.setListener(this)
		.execute();
	}
	
	/**
	 * No clickable check is done here, because dispatchVcodeRequest has already locked the button.
	 * The task fires each second after a one-second delay.
	 */
	private void startCountdown(){
		countdownSeconds = countdownTotal;
		countdownTimer =  new Timer();
		countdownTimer.schedule(new YeFindbackPayPassSmsCountdownTask(this), 1000, 1000);
	}
	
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
	 * A fresh dialog is made on each call and remembered, so the code replies can dismiss it or
	 * report an image error to it.
	 */
	private void showImageVcodeDialog(String url){
		this.imageVcodeDialog = new ImageInputDialog(this);
		this.imageVcodeDialog.setCodeType(vcodeType);
		this.imageVcodeDialog.setImageUrl(url);
		this.imageVcodeDialog.setListener(new YeFindbackPayPassSmsKeyboardCallback(this));
		this.imageVcodeDialog.setCanceledOnTouchOutside(true);
		this.imageVcodeDialog.setOnShowListener(new YeFindbackPayPassSmsShowListener(this, url));
		this.imageVcodeDialog.show();
	}
    
    /**
     * Only the background colour changes; the button stays clickable, and confirmClick checks
     * every input again itself.
     */
    public void refreshSubmitButton(){
        if(this.accountValid && this.passwordValid && this.vcodeValid){
        	this.submitButton.setBackgroundResource(R.drawable.bg_blue);
        }else{
        	this.submitButton.setBackgroundResource(R.drawable.bg_blue_gary);
        }
    }

	@Override
	public void onError(int status, int requestCode, String error) {
		Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + error);
		this.loadingDialog.dismiss();
        
        switch(requestCode){
        
            case 110000:
                NavUtils.showToast(this, getString(R.string.error_vcode_request));
                // An SMS error stops the countdown and restores the button, so the user can ask
                // for a code again.
                this.countdownTimer.cancel();
                this.refreshVcodeButton();
                this.vcodeInFlight = false;
                break;
                
            case 110001:
            	this.resetInProgress = false;
                NavUtils.showToast(this, getString(R.string.error_password_reset));              	   
            	break;
            	
            // If the login after a reset fails, the page closes with RESULT_CANCELED.
            case 10001:
                NavUtils.showToast(this, getString(R.string.error_login));
                setResult(RESULT_CANCELED);
                this.finish();                                
            break;

            // A failed config request only clears the pending flag; no toast is shown for it.
            case 10010:
                this.vcodeRequesting = false;
                break;
            
            
        }
	}

	@Override
	public void onSuccess(int status, int requestCode, String response, String message, Object bundle) {

		// the login response carries the session token, so it is not logged
		Logger.info(logTag, "status:" + status + ", requestCode:" + requestCode + ", result:" + (requestCode == 10001 ? "" : response));
		this.loadingDialog.dismiss();
		BaseEntity entity = null;		
        
        switch(requestCode){
            case 110000:
            	// The SMS, reset and login replies use the parsed bundle object; the other cases
            	// parse the raw response string into a BaseEntity.
            	entity = (BaseEntity)bundle;
    			if(ErrorHandler.handleErrorCode(this, entity.code, entity.message)){
    				if(null != imageVcodeDialog && imageVcodeDialog.isShowing()){
    					imageVcodeDialog.dismiss();
    				}
    				this.vcodeInput.requestFocus();
    				vcodeInFlight = false;
    				NavUtils.showToast((Context) this, "验证码已发送,请注意查收");
    			}else{
    				this.countdownTimer.cancel();
    				this.refreshVcodeButton();
    				
    				if(null != imageVcodeDialog && entity.code == 400001){
    					imageVcodeDialog.onImageError(entity.message);
    				}
    				vcodeInFlight = false;
    			}
                break;
                
            case 110001:
            	this.resetInProgress = false;            		            	
                BaseEntity entity4 = (BaseEntity)bundle;                	
                // A successful reset keeps the dialog open with the login message and logs in with
                // the account and password saved by confirmClick.
                if(ErrorHandler.handleErrorCode(this, entity4.code, entity4.message)){
                	this.loadingDialog.showMessage(getString(R.string.progress_login));
             		this.loginWithCredentials(this.account, this.password);
             	    }
            	break;

 			case 10001:
 				LoginEntity entity2 = (LoginEntity)bundle;
                if(ErrorHandler.handleErrorCode(this, entity2.code, entity2.message)){

                	NavUtils.showToast(this, getString(R.string.result_login_success));
    				
    				// Credentials are saved before the account data, then the token. The login
    				// reply's token is used when present; otherwise TokenManager loads one itself.
    				LoginPrefs.getInstance(this).save(this.account, this.password);
    				
    				AccountManager.getInstance(this).saveLogin(entity2);
                    if(TextUtils.isEmpty(entity2.token)){
                		TokenManager.getInstance().loadToken(this);
                	}else{
                		TokenManager.getInstance().setToken(entity2.token);
                	}
    				
    				// Both dispatches go out before the page finishes, so listeners already see
    				// the new login.
    				EventDispatcher.getInstance().dispatch(1, entity2, this.account, this.password);
    				

    				EventHub.getInstance().dispatchEvent(8);
    				
    				/** 第一次登陆  */
    				if(1 == entity2.isFirst){
    					// When isFirst is 1, UserInfoConfirmActivity is opened with
    					// update_user_type 2 before this page finishes with RESULT_OK.
    					Bundle params = new Bundle();
    					params.putInt("update_user_type", 2);
    					NavUtils.startActivityWithBundle(this, UserInfoConfirmActivity.class, params);
    				}
    				this.setResult(Activity.RESULT_OK);
    				this.finish();

                }
                break;
        			
        case 170023:
                    
                    // Reply to the reset button's submitPasswordChange: on success the page only
                    // finishes and does not log in again.
                    BaseEntity entity5 = new BaseEntity(response);
                    if(ErrorHandler.handleErrorCode(this, entity5.code, entity5.message)){
                    		NavUtils.showToast(this, "支付密码修改成功!");
                    		this.finish();
         
                    }
                break;
                
       case 200501:
    	   BaseEntity entity6 = new BaseEntity(response);
   			// On voice success, any open image dialog is closed, the hint is shown and the
   			// listener is removed, so the voice view sends no more requests.
   			if(ErrorHandler.handleErrorCode(this, entity6.code, entity6.message)){
   				if(null != imageVcodeDialog && imageVcodeDialog.isShowing()){
   					imageVcodeDialog.dismiss();
   				}
   				voiceVcodeView.showVoiceCodeHint();
   				voiceVcodeView.setOnClickListener(null);
   			}else{
   				if(null != imageVcodeDialog && entity6.code == 400001){
   					imageVcodeDialog.onImageError(entity6.message);
   				}
   			}
   			break;  
   			
       case 10010:
    	   entity = new BaseEntity(response);
			// Same as the change screen: an image code dialog is shown when the flag is set and
			// the URL is non-empty, otherwise the code request is sent with a null image code.
			// vcodeRequesting is cleared in both branches.
			if(ErrorHandler.handleErrorCode(this, entity.code, entity.message)){
				if(entity.isImageCode && !TextUtils.isEmpty(entity.imageCodeUrl)){
					showImageVcodeDialog("http://app.example/" + entity.imageCodeUrl);
				}else{
					dispatchVcodeRequest(vcodeType, null);
				}
				vcodeRequesting = false;
			}else{
				vcodeRequesting = false;
			}
			break;
        }
	}
	
	  /**
	   * Same reset endpoint as requestPasswordReset but with request code 170023, so its reply
	   * takes the shorter finish-only branch in onSuccess. It neither sets resetInProgress nor
	   * shows the loading dialog.
	   */
	  void submitPasswordChange(String password,String vcode){
		Map<String, String> params = new HashMap<String, String>();
		params.put("password", password);
		params.put("vcode", vcode);
		BaseRequest.create(this)
		.setUrl("https://app.example/api/finance/password/reset")
		.putParams(params)
		.setMethod("post")
		.setRequestCode(170023)
		.setResponseClass(BaseEntity.class)
		.setListener(this)
		.execute();
		 
	 }
    
    /**
     * Returns at once while a reset is pending. The checks run in the order phone number, code,
     * password. A password shorter than six characters, e.g. "12345" with length 5, stops with a
     * toast. Only when all checks pass are the dialog shown and the flag set before the request
     * goes out.
     */
    public void confirmClick(View view){
    	
    	if(this.resetInProgress == true){
    		return;
    	}
           
        this.account = this.accountInput.getText().toString();
        this.vcode = this.vcodeInput.getText().toString();
        this.password = this.newPasswordInput.getText().toString();           
        
        if(!AppUtils.isPhoneNumber(this.account)){
        	NavUtils.showResourceToast(this, R.string.error_phone);
        }
        else if(this.vcode == null || TextUtils.isEmpty(this.vcode)){
        	NavUtils.showToast(this, getString(R.string.error_phone_vcode));
        }
        else if(TextUtils.isEmpty(this.password) || this.password.length() < 6){
        	NavUtils.showToast(this, "密码长度为6位");
        }
        else{
        	this.loadingDialog.show();
        	this.resetInProgress = true;
        	this.requestPasswordReset(this.password, this.vcode);
        }
    }

	@Override
	protected void initViews() {
        
        this.titleView = (DefaultTitleView) this.findViewById(R.id.title_view);
        this.titleView.setTitle(R.string.findback_paypass_sms);
        this.titleView.setOnTitleClickListener(new YeFindbackPayPassSmsCallback(this));
        
        this.voiceVcodeView = (CustomVoiceVCodeTextView) findViewById(R.id.voicecode);
		this.voiceVcodeView.setOnClickListener(this);
                
        this.accountInput = (EditText) this.findViewById(R.id.phone_edit);
        // The field is filled from the stored number and made non-focusable and non-clickable, so
        // codes always go to that number.
        this.accountInput.setText(AccountManager.getInstance(this).getMobilePhone());
        this.accountInput.setFocusable(false);
        this.accountInput.setClickable(false);
        
        this.vcodeInput = (EditText) this.findViewById(R.id.sms_vcode_edit);
        this.newPasswordInput = (EditText) this.findViewById(R.id.reset_password_edit);
        this.newPasswordInput.setMaxLines(6);
        this.vcodeButton = (Button) this.findViewById(R.id.get_vcode_button);
        this.submitButton = (Button) this.findViewById(R.id.reset_confirm_button);
        
        this.submitButton.setOnClickListener(this);
        
        // The watchers are attached after the number is set, so the explicit refreshVcodeButton at
        // the end works out the button's first state from that number.
        this.accountInput.addTextChangedListener(new YeFindbackPayPassSmsTextWatcher(this));
        this.vcodeInput.addTextChangedListener(new SmsVcodeWatcher(this));
        this.newPasswordInput.addTextChangedListener(new SmsPasswordWatcher(this));
        
        this.refreshVcodeButton();
	}

	@Override
	public String getPageName() {
		return getClass().getSimpleName();
	}

	/**
	 * Not registered in initViews. It applies the same pending-request and number checks as the
	 * voice path, plus the button's clickable state, which the SMS dispatch turns off.
	 */
	public void getVcodeClick(View v){
		if(!this.vcodeRequesting && this.vcodeButton.isClickable()){
			this.account = this.accountInput.getText().toString();

			if(TextUtils.isEmpty(this.account)){
				NavUtils.showResourceToast(this, R.string.input_phone);
			}else if(!AppUtils.isPhoneNumber(this.account)){
				NavUtils.showResourceToast(this, R.string.error_mobile_format);
			} else{
				this.vcodeRequesting = true;
				this.vcodeType = 1;
				this.requestAppConfig();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){

		case R.id.voicecode:
			if(!this.vcodeRequesting){
				this.account = this.accountInput.getEditableText().toString().trim();
				
				if(TextUtils.isEmpty(this.account)){
					NavUtils.showResourceToast(this, R.string.input_mobile);
				
				}else if(!AppUtils.isPhoneNumber(this.account)){
					NavUtils.showResourceToast(this, R.string.error_mobile);
				
				}else{
					vcodeRequesting = true;
					vcodeType = 2;
					requestAppConfig();
				}
			}
			break;
			// Checks only that the code and new password are non-empty, in that order, before
			// submitting.
			case R.id.reset_confirm_button:
				if(TextUtils.isEmpty(this.vcodeInput.getText())){
					NavUtils.showToast(this, "请输入验证码!");
					return;
				}
				
				if(TextUtils.isEmpty(this.newPasswordInput.getText())){
					NavUtils.showToast(this, "请输入新密码!");
					return;
				}
				String password = this.newPasswordInput.getText().toString();
				 String vcode = this.vcodeInput.getText().toString();
				 submitPasswordChange(password, vcode);
				 break;
	
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_ye_findback_paypass_sms);
		
		this.loadingDialog = new MessageDialog(this);
		this.loadingDialog.setMessage(this.getString(R.string.progress_submit));
		this.initViews();
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		// Cancelling the Timer stops its background thread; countdownTimer stays null if no SMS
		// code was requested.
		if(null != countdownTimer){
			countdownTimer.cancel();
		}
		
	}
}
