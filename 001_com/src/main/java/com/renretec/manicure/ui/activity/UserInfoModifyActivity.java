/*
 * Fetches the signed-in user's profile from the home endpoint when created, shows it, and lets the
 * user edit avatar, nickname, region and signature before posting an update. onCreate reads sex
 * extras, binds the views, then sends request 30002. That reply is parsed into userInfo, cached
 * through ImageHelper.save, and bound into the views; if the error check fails, the screen closes
 * instead. Edits come back through onActivityResult into separate new* fields, so submitUserInfo
 * can fall back to the loaded values for anything left unchanged. Confirm is guarded by submitting
 * and uploads a picked avatar first; a successful update (30003) dispatches event 9 and closes.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ImageHelper;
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
 * Receives its own request replies as the ResultListener and tells them apart in onSuccess by
 * request code: 30002 for profile data and 30003 for an update.
 */
public class UserInfoModifyActivity extends BaseActivity implements View.OnClickListener, ResultListener {
    private static final String TAG = UserInfoConfirmActivity.class.getSimpleName();
    
    private DefaultTitleView titleView;

    private Button submitButton;

    /**
     * Set when a confirm tap is accepted and cleared by both onSuccess and onError; unlike the
     * confirm screen, no validation step can reject a tap.
     */
    boolean submitting;
    
    /**
     * Null until the 30002 reply arrives, and bindUserInfo reads it only after that reply.
     */
    private UserInfoEntity userInfo;

    private RelativeLayout avatarRow;

    private CircleImageView2 avatarView;

    private RelativeLayout nickRow;

    private TextView nickView;

    private RelativeLayout qrCodeRow;

    private RelativeLayout logoutRow;

    TextView sexView;

    private RelativeLayout regionRow;

    private TextView regionView;

    private RelativeLayout signatureRow;

    private TextView signatureView;
    
    private TextView userTypeView;
    
    private TextView userNameView;
    
    private View userTypeIconA;
    
    private View typeRowA;
    
    private View typeRowB;
    
    private LinearLayout verifyRow;
    
    private LinearLayout storeRow;
    
    private TextView realNameView;
    
    private TextView identityView;
    
    /**
     * 省，市，区
     */
    private String province = "", city = "", district = "";

    /**
     * Replaced in onCreate by the bundle_user_sex extra, which also defaults to 2. This value is
     * what gets posted, while sexView shows the sex from the loaded profile.
     */
    int sex = 2;

    private int manicuristSex;
    
    /**
     * 头像路径
     */
    private String avatarPath, userNick, userImage, signature, newNick, newSignature;

    /**
     * Both buttons are handled by listener objects that receive this activity.
     */
    private void showLogoutDialog() {
        new AlertDialog.Builder(this).setTitle(getString(R.string.close_confirm_info))
                .setPositiveButton(getString(R.string.confirm), new UserInfoModifyChoiceOneListener(this))
                .setNegativeButton(getString(R.string.cancel), new UserInfoModifyChoiceTwoListener(this)).show();
    }

    /**
     * The second argument is the key under which the raw reply is cached; onSuccess passes the
     * reply's url. A rejected code closes the screen, because nothing could be loaded to edit.
     */
    private void handleUserInfoResponse(String result, String userId) {
        userInfo = new UserInfoEntity(result);
        if (ErrorHandler.handleErrorCode(this, userInfo.code, userInfo.message)) {
            ImageHelper.save(this, userId, result);
            bindUserInfo();
        } else {
            finish();
        }
    }
    
    /**
     * Uploads the file picked in onActivityResult case 215; completion is reported to
     * UserInfoModifyCallback, which is given this activity.
     */
    private void uploadAvatar() {
        UploadUtils.uploadImage(this, "https://mapp.app-host.example/mapi/postimage", avatarPath, new UserInfoModifyCallback(this));
    }
    
    /**
     * Runs when the 30002 reply arrives. It copies the loaded values into the fields that
     * submitUserInfo falls back to, and it also overwrites province, city and district, so a
     * region picked before the reply is replaced.
     */
    private void bindUserInfo() {
        // Shows the placeholder first, so a profile with no image still clears whatever the view
        // held.
        avatarView.setImageResource(R.drawable.default_image);

        if (userInfo.userImage != null && !TextUtils.isEmpty(userInfo.userImage)) {
            loadImage(avatarView, userInfo.userImage, 1);
        }

        province = userInfo.province;
        city = userInfo.city;
        district = userInfo.district;
        userImage = userInfo.userImage;
        userNick = userInfo.userNick;
        signature = userInfo.signature;
        
        if (userInfo.userNick != null && !TextUtils.isEmpty(userInfo.userNick)) {
            nickView.setText(userInfo.userNick.trim());
        }
        
        // Skips empty parts, and the district is also skipped when it is the literal "<null>". For
        // example, "P", "C" and "<null>" show "P C ", and three empty parts show the "不详"
        // placeholder.
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(userInfo.province)) {
            buffer.append(userInfo.province).append(" ");
        }

        if (!TextUtils.isEmpty(userInfo.city)) {
            buffer.append(userInfo.city).append(" ");
        }

        if (!TextUtils.isEmpty(userInfo.district) && !userInfo.district.equals("<null>")) {
            buffer.append(userInfo.district);
        }

        if (!TextUtils.isEmpty(buffer.toString())) {
            regionView.setText(buffer.toString());
        } else {
           regionView.setText("不详");
        }

        // A signature equal to the text "null" is treated as absent and leaves the view unchanged.
        if (!TextUtils.isEmpty(userInfo.signature) && !TextUtils.equals(userInfo.signature, "null")) {
            signatureView.setText(userInfo.signature);
        }
        
        if (!TextUtils.isEmpty(userInfo.userName)
                && !TextUtils.isEmpty(userInfo.userName)) {
            userNameView.setText(userInfo.userName);
        }
        
        // Type 0 hides both type rows; types 1 and 2 show the label and icon with their own text
        // and background; any other type leaves the views as the layout set them.
        switch (userInfo.userType) {
            case 0:
                userTypeView.setText(getString(R.string.register_user));
                userTypeView.setBackgroundResource(R.drawable.register_user_icon);
                typeRowA.setVisibility(View.GONE);
                typeRowB.setVisibility(View.GONE);
                break;
            case 1:
                userTypeView.setVisibility(View.VISIBLE);
                userTypeIconA.setVisibility(View.VISIBLE);
                userTypeView.setText(getString(R.string.normal_user));
                userTypeView.setBackgroundResource(R.drawable.normal_user_icon);
                break;
            case 2:
                userTypeView.setVisibility(View.VISIBLE);
                userTypeIconA.setVisibility(View.VISIBLE);
                userTypeView.setText(getString(R.string.stylist_user));
                userTypeView.setBackgroundResource(R.drawable.zhuanjia_icon);
                break;
            default:
                break;
        }
        
        // The verify and store rows are only made visible here and are never hidden again.
        if (userInfo.manicuristVerify == 1) {
            verifyRow.setVisibility(View.VISIBLE);
        }
        
        if (userInfo.userStoreType == 1) {
            storeRow.setVisibility(View.VISIBLE);
            
            if (!TextUtils.isEmpty(userInfo.userRealName)) {
                realNameView.setVisibility(View.VISIBLE);
                realNameView.setText(getString(R.string.real_name)+userInfo.userRealName);
            } else {
                realNameView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(userInfo.userIdentityNumber)) {
                identityView.setVisibility(View.VISIBLE);
                identityView.setText(getString(R.string.id_number)+userInfo.userIdentityNumber);
            } else {
                identityView.setVisibility(View.GONE);
            }
        }
        
        // Any sex value other than 1 shows "女".
        sexView.setText("女");
        if (userInfo.sex == 1) {
            sexView.setText("男");
        }
    }
    
    /**
     * 获取首页信息接口
     */
    private void requestHomeInfo(String hostId) {
        // The user id is sent as host_id, and the reply is routed by code 30002 to
        // handleUserInfoResponse.
        Map<String, String> queries = new HashMap<String, String>();
        queries.put("host_id", hostId);
        BaseRequest.create(this).setUrl("https://mapp.app-host.example/mapi/home").putParams(queries)
                .setMethod("post").setRequestCode(30002).setListener(this).execute();
    }

    /**
     * Unlike bindUserInfo, this has no "<null>" check. For example, "P", "" and "D" give "P D",
     * and the result is empty when all three parts are empty.
     */
    private String formatRegion() {
        StringBuffer buffer = new StringBuffer();
        if (!TextUtils.isEmpty(province)) {
            buffer.append(province).append(" ");
        }

        if (!TextUtils.isEmpty(city)) {
            buffer.append(city).append(" ");
        }

        if (!TextUtils.isEmpty(district)) {
            buffer.append(district);
        }

        return buffer.toString();
    }    
    

    /**
     * Each field falls back to the value loaded from the server when the user did not change it.
     * For example, with an empty newNick and a loaded userNick of "Amy", "Amy" is sent. An empty
     * avatarUrl keeps the current userImage.
     */
    void submitUserInfo(String avatarUrl) {
        Map<String, String> queries = new HashMap<String, String>();

        queries.put("user_id", AccountManager.getInstance(this).getUserId());
        queries.put("nick_name", !TextUtils.isEmpty(newNick) ? newNick : userNick);
        queries.put("province", !TextUtils.isEmpty(province) ? province : "");
        queries.put("city", !TextUtils.isEmpty(city) ? city : "");
        queries.put("district", !TextUtils.isEmpty(district) ? district : "");
        queries.put("signature", !TextUtils.isEmpty(newSignature) ? newSignature : signature);
        queries.put("sex", "" + sex);
        queries.put("user_image", TextUtils.isEmpty(avatarUrl) ? userImage : avatarUrl);
        
        BaseRequest.create(this).setUrl("https://mapp.app-host.example/mapi/update_user_info").putParams(queries)
                .setMethod("post").setRequestCode(30003).setListener(this).execute();
    }

    /**
     * Failures only release the lock and show a toast; the screen stays open so the user can try
     * again.
     */
    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        loadingDialog.dismiss();
        submitting = false;
        NavUtils.showResourceToast(this, R.string.network_unavaliable);
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String url, Object tag) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        loadingDialog.dismiss();
        submitting = false;
        switch (requestCode) {
            case 30002:
                // Passes the reply URL as the cache key for handleUserInfoResponse.
                handleUserInfoResponse(result, url);
                break;
            case 30003: {
                BaseEntity entity = new BaseEntity(result);
                if (ErrorHandler.handleErrorCode(this, entity.code, entity.message)) {
                    EventHub.getInstance().dispatchEvent(9);
                    NavUtils.showToast((Activity) this, (CharSequence) getResources().getString(R.string.user_info_modify_success));
                    finish();
                }
                break;
            }
            default:
                break;
        }
    }
    
    /**
     * Replaces the inherited loader so every avatar is requested at 300 by 300. The view is tagged
     * with the same sized URL that is passed to display, and the level argument is not used here.
     */
    @Override
    public void loadImage(ImageView imageView, String imageUrl, int level) {
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.default_image));
        if (imageUrl != null) {
            imageUrl = imageLoader.buildUrl(imageUrl, 300, 300);
            imageView.setTag(imageUrl);

            imageLoader.display(imageView, imageUrl, new UserInfoModifyImageLoader(this, imageView),
                    0, true);
        }  
    }
    
    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.title);
        titleView.setTitle(R.string.perfect_user_info);
        // The title click listener receives this activity; nothing else in this class sets a way
        // to leave through the title.
        titleView.setOnTitleClickListener(new UserInfoModifyFinishListener(this));
        
        submitButton = (Button) findViewById(R.id.confirm_upload);
        loadingDialog.setMessage(getString(R.string.loading_upload_info));
        submitButton.setOnClickListener(this);

        avatarRow = (RelativeLayout) findViewById(R.id.info_avatar);
        avatarRow.setOnClickListener(this);
        avatarView = (CircleImageView2) findViewById(R.id.avatar);
        avatarView.setBorderFill(true);

        nickRow = (RelativeLayout) findViewById(R.id.info_user_nick);
        nickRow.setOnClickListener(this);
        nickView = (TextView) findViewById(R.id.user_nick);

        qrCodeRow = (RelativeLayout) findViewById(R.id.info_qrcode);
        qrCodeRow.setOnClickListener(this);

        logoutRow = (RelativeLayout) findViewById(R.id.info_logout);
        logoutRow.setOnClickListener(this);
        sexView = (TextView) findViewById(R.id.sex_text);

        regionRow = (RelativeLayout) findViewById(R.id.info_region);
        regionRow.setOnClickListener(this);
        regionView = (TextView) findViewById(R.id.region);

        signatureRow = (RelativeLayout) findViewById(R.id.info_signature);
        signatureRow.setOnClickListener(this);
        signatureView = (TextView) findViewById(R.id.signature);

        userTypeView = (TextView) findViewById(R.id.user_type);
        userTypeIconA = findViewById(R.id.user_type_icon);
        
        typeRowA = findViewById(R.id.user_type_icon_a);
        
        typeRowB = findViewById(R.id.user_type_icon_b);
        
        verifyRow = (LinearLayout) findViewById(R.id.verify_row);
        
        storeRow = (LinearLayout) findViewById(R.id.store_row);
        
        realNameView = (TextView) findViewById(R.id.real_name_view);
        
        identityView = (TextView) findViewById(R.id.identity_row);
        
        userNameView = (TextView) findViewById(R.id.user_name_view);
    }

    @Override
    public String getPageName() {
        return UserInfoModifyActivity.class.getSimpleName();
    }

    /**
     * Only RESULT_OK results are handled. There is no 303 case, because the QR row here starts an
     * activity without asking for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 212:
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    district = data.getStringExtra("district");
                    regionView.setText(formatRegion());
                    break;
                case 215: {
                    if (data != null) {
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
                    // An empty result is stored as is, and submitUserInfo then falls back to
                    // userNick, so the loaded nickname is kept.
                    newNick = data.getStringExtra("bundle_modify_username");
                    if (!TextUtils.isEmpty(newNick)) {
                        nickView.setText(newNick);
                    }
                    break;
                }
                case 309: {
                    // As with the nickname, an empty result makes submitUserInfo fall back to the
                    // loaded signature.
                    newSignature = data.getStringExtra("bundle_modify_introduce");
                    if (!TextUtils.isEmpty(newSignature)) {
                        signatureView.setText(newSignature);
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
            case R.id.info_avatar: {
                Bundle bundle = new Bundle();
                bundle.putBoolean("crop_head", true);
                bundle.putBoolean("bundle_camera", true);
                NavUtils.startActivityForResultWithBundleAndTransition(this, TakePictureActivity.class,
                        bundle, 215, R.anim.fade_in, R.anim.fade_out);
                break;
            }
            // Passes the current nickname, or "", so the editor can start from it.
            case R.id.info_user_nick: {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_user_name", !TextUtils.isEmpty(userNick) ? userNick : "");
                NavUtils.startActivityForResultWithBundle(this, PerfectUserNameActivity.class, 308, bundle);
                break;
            }
            case R.id.info_region: {
                intent = new Intent(this, ShopRegisterRegionActivity.class);
                startActivityForResult(intent, 212);
                break;
            }
            // Passes the loaded signature, or "", as the editor's starting text.
            case R.id.info_signature: {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_user_singure", !TextUtils.isEmpty(signature) ? signature : "");
                NavUtils.startActivityForResultWithBundle(this, PerfectIntroduceActivity.class, 309, bundle);
                break;
            }
            case R.id.info_logout:{
                showLogoutDialog();
                break;
            }
            // Opens the user's own QR page by user id, with qrcode_type 0, and expects no result.
            case R.id.info_qrcode:{
                Bundle bundle = new Bundle();
                bundle.putInt("qrcode_type", 0);
                bundle.putString("user_id", AccountManager.getInstance(this).getUserId());
                NavUtils.startActivityWithBundle(this, QrcodeActivity.class, bundle);
                break;
            }
            case R.id.confirm_upload: {
                // No nickname validation happens here; an unchanged field is sent with the value
                // loaded from the server.
                if (!submitting) {
                    submitting = true;

                    loadingDialog.show();
                    if (!TextUtils.isEmpty(avatarPath)) {
                        uploadAvatar();
                    } else {
                        submitUserInfo("");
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
        setContentView(R.layout.activity_setting_user_info);
        
        // Both extras are read before the views are bound; a missing bundle_user_sex leaves the
        // default 2.
        sex = getIntent().getIntExtra("bundle_user_sex", 2);
        manicuristSex = getIntent().getIntExtra("bundle_manicuriest_sex", 0);

        initViews();
        // Sent after initViews, because the reply is bound into the views that initViews finds.
        requestHomeInfo(AccountManager.getInstance(this).getUserId());
    }

}
