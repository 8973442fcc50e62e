/*
 * Collects a user's profile (avatar, nickname, region, signature, QR code) on a screen whose back
 * key and title back item are disabled, then posts it to the update-user-info endpoint. Each row
 * opens a picker activity with its own request code, and onActivityResult stores the returned
 * value in a field and shows it. On confirm the nickname is validated, the submitting flag blocks
 * repeat taps, and the update_user_type extra picks the branch: 1 for a third-party account, 2 for
 * an existing user, anything else does nothing. When an avatar was picked it is uploaded first
 * through a callback object; otherwise the profile is posted with an empty image URL. Network
 * replies arrive in onSuccess and onError, keyed by request code.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.LoginEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.UploadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the ResultListener for all of its own requests, so onSuccess and onError must tell
 * replies apart by request code: 30003 for a profile update, 30001 for a base reply that chains
 * into login, and 10004 for third-party login.
 */
public class UserInfoConfirmActivity extends BaseActivity implements View.OnClickListener, ResultListener {
    private static final String TAG = UserInfoConfirmActivity.class.getSimpleName();

    /**
     * 三方平台类型
     */
    private String thirdType;

    /**
     * 三方用户唯一标识符
     */
    private String thirdKey;

    /**
     * 三方登录昵称
     */
    private String nickName;

    /**
     * 用户类型
     */
    int updateUserType;

    /**
     * The left title item is hidden in initViews, so this view offers no way back.
     */
    private DefaultTitleView titleView;

    private Button confirmButton;

    private RelativeLayout avatarRow;

    private CircleImageView2 avatarView;

    private RelativeLayout nickRow;

    private TextView nickView;

    private RelativeLayout qrCodeRow;

    private TextView qrCodeView;

    private RelativeLayout logoutRow;
    
    TextView logoutView;

    private RelativeLayout regionRow;

    private TextView regionView;

    private RelativeLayout signatureRow;

    private TextView signatureView;
    private TextView agreementView;
    
    /**
     * 省，市，区
     */
    private String province = "", city = "", district = "";

    /**
     * Posted as its decimal text, so the default 2 is sent as "2"; nothing in this class assigns
     * it after construction.
     */
    int sex = 2;

    /**
     * 头像路径
     */
    private String avatarPath;

    /**
     * 个性签名
     */
    private String signature;

    /**
     * 二维码
     */
    private String qrCode;

    /**
     * 用户昵称
     */
    private String nickInput;

    /**
     * Set to true when a confirm tap is accepted, and reset to false by both reply handlers and by
     * every confirm branch that posts nothing, so a rejected tap never leaves the button locked.
     */
    private boolean submitting;

    /**
     * A missing update_user_type extra reads as 0, which falls to the default branch and leaves
     * the third-party fields null; onClick then does nothing for that type. Case 1 can only be
     * reached when the extra exists, so getExtras() is non-null there.
     */
    private void loadExtras() {
        Intent intent = getIntent();
        if (intent != null) {

            updateUserType = intent.getIntExtra("update_user_type", 0);

            switch (updateUserType) {
                case 1:
                    nickName = intent.getExtras().getString("user_nick");
                    thirdKey = intent.getExtras().getString("user_id");
                    thirdType = intent.getExtras().getString("token_site");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Both dialog buttons are handled by listener objects that receive this activity; the dialog
     * is shown from the row named info_logout.
     */
    private void showConfirmDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.close_confirm_info))
                .setPositiveButton(getString(R.string.confirm), new UserInfoConfirmOptionOneListener(this))
                .setNegativeButton(getString(R.string.cancel), new UserInfoConfirmOptionTwoListener(this)).show();
    }

    /**
     * Uploads the local file at avatarPath, which was set by onActivityResult case 215. Completion
     * is reported to UserInfoConfirmCallback, which is given this activity; this method posts no
     * profile data itself.
     */
    private void uploadAvatar() {
        UploadUtils.uploadImage(this, "https://mapp.app-host.example/mapi/postimage", avatarPath, new UserInfoConfirmCallback(this));
    }

    /**
     * Used for the update_user_type 2 branch. A null or empty nickname or signature is sent as "",
     * and the caller passes "" as avatarUrl when no avatar was picked.
     */
    void submitUserInfo(String avatarUrl) {
        Map<String, String> queries = new HashMap<String, String>();

        queries.put("user_id", AccountManager.getInstance(this).getUserId());
        queries.put("nick_name", !TextUtils.isEmpty(nickInput) ? nickInput : "");
        queries.put("province", province);
        queries.put("city", city);
        queries.put("district", district);
        queries.put("signature", !TextUtils.isEmpty(signature) ? signature : "");
        queries.put("sex", "" + sex);
        queries.put("user_image", avatarUrl);
        if (!TextUtils.isEmpty(qrCode)) {
            queries.put("qrcode", qrCode);
        } else {
            queries.put("qrcode", "");
        }

        // The reply comes back with code 30003: onSuccess closes the screen on success, and
        // onError also closes it and dispatches event 11.
        BaseRequest.create(this).setUrl("https://mapp.app-host.example/mapi/update_user_info").putParams(queries)
                .setMethod("post").setRequestCode(30003).setListener(this).execute();
    }

    /**
     * 三方登录
     */
    @SuppressLint("DefaultLocale")
    private void thirdPartyLogin() {
        // Both values come from the intent extras read in loadExtras for type 1; the reply uses
        // code 10004 and goes to handleLoginResult.
        Map<String, String> queries = new HashMap<String, String>();

        queries.put("third_key", thirdKey);
        queries.put("third_type", thirdType);

        BaseRequest.create(this).setUrl("https://mapp.app-host.example/mapi/third_user_login").putParams(queries).setMethod("post")
                .setRequestCode(10004).setListener(this).execute();
    }

    /**
     * Differs from submitUserInfo only in the nickname fallback: with no nickInput it sends the
     * third-party nickName, or "" if that is also null. When called from onClick, validateNickName
     * has already required a non-empty nickInput, so nickInput is what gets sent.
     */
    @SuppressLint("DefaultLocale")
    void submitNewUserInfo(String avatarUrl) {
        Map<String, String> queries = new HashMap<String, String>();
        queries.put("user_id", AccountManager.getInstance(this).getUserId());
        if (!TextUtils.isEmpty(nickInput)) {
            queries.put("nick_name", nickInput);
        } else {
            queries.put("nick_name", nickName != null ? nickName : "");

        }
        queries.put("province", province);
        queries.put("city", city);
        queries.put("district", district);

        queries.put("signature", !TextUtils.isEmpty(signature) ? signature : "");
        queries.put("sex", "" + sex);
        queries.put("user_image", avatarUrl);
        if (!TextUtils.isEmpty(qrCode)) {
            queries.put("qrcode", qrCode);
        } else {
            queries.put("qrcode", "");
        }

        BaseRequest.create(this).setUrl("https://mapp.app-host.example/mapi/update_user_info").putParams(queries)
                .setMethod("post").setRequestCode(30003).setListener(this).execute();
    }

    /**
     * Runs only when handleErrorCode accepts the code. It stores the login through AccountManager,
     * dispatches event 9, and returns RESULT_OK to the caller before closing.
     */
    private void handleLoginResult(String result) {
        LoginEntity entity = new LoginEntity(result);
        if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
            NavUtils.showToast((Activity) this, (CharSequence) getResources().getString(R.string.register_success));
            AccountManager.getInstance(this).saveLogin(entity);
            EventHub.getInstance().dispatchEvent(9);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Turns a successful 30001 reply into a third-party login. The loading dialog stays up with a
     * new message until the 10004 reply arrives.
     */
    private void handleBaseResult(String result) {
        BaseEntity entity = new BaseEntity(result);
        if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
            showLoadingWithMessage(getString(R.string.third_party_login));
            thirdPartyLogin();
        }
    }

    /**
     * Joins the three parts with single spaces and does not skip empty parts. For example, "P",
     * "C" and "D" give "P C D", and three empty parts give two spaces.
     */
    private String formatRegion() {
        return new StringBuilder().append(province).append(" ").append(city).append(" ").append(district).toString();
    }

    /**
     * The length is checked on the trimmed text and both ends are inclusive. For example, " ab "
     * trims to 2 characters and passes, while 17 characters fail with a tip toast. Only the empty
     * case also moves focus to nickView.
     */
    private boolean validateNickName() {
        boolean cantinue = false;
        if (TextUtils.isEmpty(nickInput)) {
            NavUtils.showToast((Activity) this, (CharSequence) "昵称不能为空");
            nickView.requestFocus();
        } else if (nickInput.trim().length() < 2 || nickInput.trim().length() > 16) {
            NavUtils.showResourceToast(this, R.string.stylist_profile_valid_nick_name_tip);
        } else {
            cantinue = true;
        }

        return cantinue;
    }

    /**
     * Every failure clears the submitting lock and shows a network toast. For requests 30003,
     * 30001 and 140003 the screen also closes and event 11 is dispatched; a failed 10004 login
     * leaves the user on this page.
     */
    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        loadingDialog.dismiss();
        submitting = false;
        NavUtils.showResourceToast(this, R.string.network_unavaliable);
        if (requestCode == 30003 || requestCode == 30001 || requestCode == 140003) {
            finish();
            EventHub.getInstance().dispatchEvent(11);
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String url, Object tag) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        dismissLoadingDialog();
        submitting = false;
        switch (requestCode) {
            // A successful profile update dispatches event 9 and closes the screen without setting
            // a result, unlike the login path in handleLoginResult.
            case 30003: {
                BaseEntity entity = new BaseEntity(result);
                if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
                    EventHub.getInstance().dispatchEvent(9);
                    NavUtils.showToast((Activity) this, (CharSequence) getResources().getString(R.string.modify_info_success));
                    finish();
                }
                break;
            }
            case 30001: {
                handleBaseResult(result);
                break;
            }
            // 第三方登录
            case 10004:
                handleLoginResult(result);
                break;
            default:
                break;

        }
    }

    /**
     * Called from onCreate after setContentView, because every findViewById here needs that
     * layout.
     */
    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title);
        titleView.setTitle(R.string.perfect_user_info);
        titleView.setLeftItemVisible(false);

        confirmButton = (Button) findViewById(R.id.confirm_upload);
        // The message is set once here, so each later loadingDialog.show() in onClick shows the
        // upload text. handleBaseResult replaces it with a login message.
        loadingDialog.setMessage(getString(R.string.loading_upload_info));
        confirmButton.setOnClickListener(this);

        avatarRow = (RelativeLayout) findViewById(R.id.info_avatar);
        avatarRow.setOnClickListener(this);
        avatarView = (CircleImageView2) findViewById(R.id.avatar);

        nickRow = (RelativeLayout) findViewById(R.id.info_user_nick);
        nickRow.setOnClickListener(this);
        nickView = (TextView) findViewById(R.id.user_nick);

        qrCodeRow = (RelativeLayout) findViewById(R.id.info_qrcode);
        qrCodeRow.setOnClickListener(this);
        qrCodeView = (TextView) findViewById(R.id.qrcode);

        logoutRow = (RelativeLayout) findViewById(R.id.info_logout);
        logoutRow.setOnClickListener(this);
        logoutView = (TextView) findViewById(R.id.sex_text);

        regionRow = (RelativeLayout) findViewById(R.id.info_region);
        regionRow.setOnClickListener(this);
        regionView = (TextView) findViewById(R.id.region);

        signatureRow = (RelativeLayout) findViewById(R.id.info_signature);
        signatureRow.setOnClickListener(this);
        signatureView = (TextView) findViewById(R.id.signature);
        
        agreementView = (TextView) findViewById(R.id.user_register_agreement);
        // Wraps the agreement string in u tags so that Html.fromHtml shows it underlined.
        agreementView.setText(Html
                .fromHtml("<u>" + getString(R.string.user_register_agreement) + "</u>"));
        agreementView.setOnClickListener(new UserInfoConfirmCloseClickListener(this));
    }

    @Override
    public String getPageName() {
        return UserInfoConfirmActivity.class.getSimpleName();
    }

    /**
     * Only RESULT_OK results are handled, and each case matches a request code started in onClick.
     * Cases 212, 308 and 309 read data without a null check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 212:
                    // Any of these extras may be null if the picker leaves it out; formatRegion
                    // then appends the text "null" for that part.
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    district = data.getStringExtra("district");
                    regionView.setText(formatRegion());
                    break;
                case 215: {
                    if (data != null) {
                        // The path is kept for uploadAvatar, and the image is decoded straight
                        // from the file for preview.
                        avatarPath = data.getExtras().getString("image_path");
                        if (!TextUtils.isEmpty(avatarPath)) {
                            avatarView.setImageBitmap(BitmapFactory.decodeFile(avatarPath));
                        } else {
                            NavUtils.showResourceToast(this, R.string.invalid_image_file);
                        }
                    } else {
                        NavUtils.showResourceToast(this, R.string.invalid_image_file);
                    }
                    break;
                }
                case 308: {
                    // The field is assigned even when the result is empty, so an empty return
                    // clears nickInput and the next confirm fails validateNickName, although
                    // nickView still shows the old text.
                    nickInput = data.getStringExtra("bundle_modify_username");
                    if (!TextUtils.isEmpty(nickInput)) {
                        nickView.setText(nickInput);
                    }
                    break;
                }
                case 309: {
                    signature = data.getStringExtra("bundle_modify_introduce");
                    if (!TextUtils.isEmpty(signature)) {
                        signatureView.setText(signature);
                    }
                    break;
                }

                case 303: {
                    String temp = data.getExtras().getString("bundle_qr_code");
                    if (!TextUtils.isEmpty(temp)) {
                        // The code is accepted only when the scanned text contains the app host,
                        // and the part after the last slash is kept. For example, text ending in
                        // "/u/abc" gives "abc". Other text shows an invalid-code toast and leaves
                        // any earlier qrCode in place.
                        if (temp.contains("http://mapp.app-host.example") && temp.contains("/")) {
                            qrCode = temp.substring(temp.lastIndexOf("/") + 1, temp.length());
                            qrCodeView.setText(qrCode);
                        } else {
                            NavUtils.showToast((Context) this, "二维码无效"); 
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            // Opens the picture screen with head cropping and camera enabled; its result comes
            // back as request 215.
            case R.id.info_avatar: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("crop_head", true);
                bundle.putBoolean("bundle_camera", true);
                NavUtils.startActivityForResultWithBundleAndTransition(this, TakePictureActivity.class,
                        215, bundle, R.anim.fade_in, R.anim.fade_out);
                break;
            }
            case R.id.info_user_nick: {
                NavUtils.startActivityForResultGuarded(this, PerfectUserNameActivity.class, 308);
                break;
            }
            case R.id.info_region: {
                intent = new Intent(this, ShopRegisterRegionActivity.class);
                startActivityForResult(intent, 212);
                break;
            }
            case R.id.info_signature: {
                NavUtils.startActivityForResultGuarded(this, PerfectIntroduceActivity.class, 309);
                break;
            }
            // This row is also the one whose label is bound to the sex_text view; tapping it only
            // opens the confirm dialog.
            case R.id.info_logout:
                showConfirmDialog();
                break;
            case R.id.info_qrcode:
                NavUtils.startActivityForResultGuarded(this, QrCodeCaptureActivity.class, 303);
                break;
            case R.id.confirm_upload: {
                // The lock is checked before validation runs, so a second tap during a request
                // shows no validation toast.
                if (!submitting && validateNickName()) {
                    submitting = true;
                    switch (updateUserType) {
                        case 1: 
                            // Without a third-party key the submit is abandoned and the lock is
                            // released. The toast shown is the nick_not_empty string.
                            if (TextUtils.isEmpty(thirdKey)) {
                                NavUtils.showToast((Activity) this, (CharSequence) getResources().getString(R.string.nick_not_empty));
                                submitting = false;
                               
                            } else {
                                loadingDialog.show();
                                if (TextUtils.isEmpty(avatarPath)) {
                                    submitNewUserInfo("");
                                } else {
                                    uploadAvatar();
                                }
                            }
                            break;
                        // 更新用户信息
                        case 2: {
                            loadingDialog.show();
                            if (TextUtils.isEmpty(avatarPath)) {
                                submitUserInfo("");
                            } else {
                                uploadAvatar();
                            }                                
                            
                            break;
                        } 
                        // Any type other than 1 or 2, including the 0 used when the extra is
                        // missing, releases the lock and sends nothing.
                        default:
                            submitting = false;
                            
                            break;
                    }

                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_user_info);
        // Extras are read before initViews so that updateUserType is set before any click can be
        // handled.
        loadExtras();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is consumed and answered with a toast, which keeps the user on this
        // page; key repeats with a count above 0 go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            NavUtils.showResourceToast((Context) this, R.string.page_you_have_changed);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
