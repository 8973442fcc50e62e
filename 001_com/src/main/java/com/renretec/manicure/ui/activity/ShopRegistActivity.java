/*
 * Collects a shop application form, validates it, uploads the shop photo, then posts the
 * application and opens a success page. Map and photo results arrive in onActivityResult and fill
 * registerInfo, which removeFromStack later reads together with the text fields. Submission runs
 * onCommit, removeFromStack, checkLoginAndSubmit and uploadImage in that order. The submitting
 * flag blocks repeated taps until a branch stops the chain or onError or onSuccess clears it.
 * submitStoreApply builds the POST parameters from registerInfo and an image URL, and
 * handleRegisterResult parses the reply.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.RegisterEntity;
import com.renretec.manicure.entity.RegisterInfo;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity2;
import com.renretec.manicure.ui.dialog.MessageDialog;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.NetworkUtil;
import com.renretec.manicure.util.UploadUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户填写-个人门店信息页面
 */
public class ShopRegistActivity extends BaseActivity2 implements View.OnClickListener, ResultListener
{
    /** 日志TAG */
    private static final String TAG = ShopRegistActivity.class.getSimpleName();

    /** 标题栏 */
    private DefaultTitleView titleView;

    /** 店名 **/
    private EditText storeNameEdit;

    /** 地址选择 */
    private RelativeLayout locationLayout;

    /** 地址显示 */
    private TextView locationText;

    /** 详细地址 */
    private EditText addressEdit;

    /** 手机号 */
    private EditText phoneFirstEdit;

    /** 第二个电话 */
    private EditText phoneSecondEdit;

    /** 真实姓名 */
    private EditText ownerNameEdit;

    /** 拍照部分 */
    private RelativeLayout photoLayout;

    /** 照片显示 */
    private ImageView photoView;

    /** 协议 */
    private CheckBox agreementCheck;

    /** 协议 */
    private TextView agreementText;

    /** 省 */
    private String province = "";

    /** 市 */
    private String city = "";

    /** 区县 */
    private String district = "";

    /** 特殊城市 */
    private String specialCity = "";

    /** 注册信息 */
    private RegisterInfo registerInfo;

    /** 提示对话框 **/
    MessageDialog progressDialog;

    /** 防重复提交 */
    boolean submitting;

    /**
     * Copies the trimmed text fields into registerInfo, then checks the form in screen order and
     * stops at the first problem, showing one toast and returning false; true means the form may
     * be submitted. Relies on initViews having created registerInfo.
     */
    @SuppressLint("WorldReadableFiles")
    private boolean removeFromStack()
    {
        // 店名
        registerInfo.storeName = storeNameEdit.getText().toString().trim();
        // 地址
        registerInfo.address = addressEdit.getText().toString().trim();
        // 电话号码1
        registerInfo.phoneFirst = phoneFirstEdit.getText().toString().trim();
        // 电话号码2
        registerInfo.phoneSecond = phoneSecondEdit.getText().toString().trim();
        // 姓名
        registerInfo.ownerName = ownerNameEdit.getText().toString().trim();

        if (registerInfo != null)
        {
            if (TextUtils.isEmpty(registerInfo.storeName))
            {
                NavUtils.showToast(this, "请填写店名");
                return false;
            }
            // The store name must be 2 to 25 characters after trimming: a one-letter name such as
            // "A" fails here, and a 25-character name passes.
            if (registerInfo.storeName.length() < 2 || registerInfo.storeName.length() > 25)
            {
                NavUtils.showResourceToast(this, R.string.merchant_shopname_length);
                return false;
            }
            if (TextUtils.isEmpty(registerInfo.address))
            {
                NavUtils.showToast(this, "请填写地址");
                return false;
            }
            // The address is capped at 50 characters; an empty address was already rejected just
            // above.
            if (registerInfo.address.length() > 50)
            {
                NavUtils.showResourceToast(this, R.string.address_length);
                return false;
            }
            // The coordinates stay 0 until a map result with result code 211 arrives in
            // onActivityResult, so either one being exactly 0 counts as no location chosen.
            if (registerInfo.latitude == 0 || registerInfo.longitude == 0)
            {
                NavUtils.showToast(this, "未能获取到店铺坐标,请在地图上长按选择");
                return false;
            }
            // city and area are written only by onActivityResult, after a map pick with a
            // non-empty province and city.
            if (TextUtils.isEmpty(registerInfo.city) || TextUtils.isEmpty(registerInfo.area))
            {
                NavUtils.showResourceToast(this, R.string.address_invalid);
                return false;
            }
            if ("-市".equals(registerInfo.city) || "-市-".equals(registerInfo.area))
            {
                NavUtils.showResourceToast(this, R.string.address_invalid);
            }
            if (TextUtils.isEmpty(registerInfo.phoneFirst))
            {
                NavUtils.showToast(this, "请填写手机号");
                return false;
            }
            // Only a lower bound is checked: a 9-digit number fails, and any length from 10 up
            // passes. The second phone number is not checked at all.
            if (registerInfo.phoneFirst.length()<10)
            {
                NavUtils.showToast(this, getString(R.string.merchant_phone_length));
                return false;
            }
            if (TextUtils.isEmpty(registerInfo.ownerName))
            {
                NavUtils.showToast(this, "请填写您的真实姓名");
                return false;
            }
            // The owner name must be 2 to 8 characters, so a three-character name passes and a
            // nine-character one fails.
            if (registerInfo.ownerName.length() < 2 || registerInfo.ownerName.length() > 8)
            {
                NavUtils.showResourceToast(this, R.string.merchant_shopmanager_length);
                return false;
            }
            // initViews ticks this box, so this check fails only after the user has unticked it.
            if (!agreementCheck.isChecked())
            {
                NavUtils.showToast(this, getString(R.string.store_regist_agreement));
                return false;
            }
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed on entry, even though initViews gives the store name field
        // focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_shop_regist);

        // The dialog is built before any submission: uploadImage shows it, and onError or
        // onSuccess dismiss it. Touching outside it does not close it.
        progressDialog = new MessageDialog(this);
        progressDialog.setMessage(getString(R.string.uploading_image));
        progressDialog.setCanceledOnTouchOutside(false);

        initViews();
    }

    @Override
    protected void initViews()
    {
        titleView = (DefaultTitleView) findViewById(R.id.common_title);
        titleView.setTitle(getString(R.string.store_apply_title));
        titleView.setOnTitleClickListener(new ShopRegistBackCallback(this));
        storeNameEdit = (EditText) findViewById(R.id.store_name_edit);
        locationLayout = (RelativeLayout) findViewById(R.id.location_layout);
        locationText = (TextView) findViewById(R.id.location_text);
        addressEdit = (EditText) findViewById(R.id.address_house_edit);
        phoneFirstEdit = (EditText) findViewById(R.id.phoneedit_first);
        phoneSecondEdit = (EditText) findViewById(R.id.phoneedit_second);
        ownerNameEdit = (EditText) findViewById(R.id.owner_edit);
        photoLayout = (RelativeLayout) findViewById(R.id.photo_herlayout);
        photoView = (ImageView) findViewById(R.id.shop_photo);
        agreementCheck = (CheckBox) findViewById(R.id.agreement_check);
        agreementText = (TextView) findViewById(R.id.agreement_text);

        storeNameEdit.requestFocus();
        locationLayout.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        agreementCheck.setChecked(true);

        // registerInfo is created here; onActivityResult, removeFromStack and submitStoreApply all
        // write or read it.
        registerInfo = new RegisterInfo();
    }

    @Override
    public String getPageName()
    {
        return ShopRegistActivity.class.getSimpleName();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        Bundle bundle = null;
        if (data != null)
        {
            bundle = data.getExtras();
        }
        // 213 is the request code that openImagePicker uses. The returned path goes into imageId,
        // which uploadImage later sends; an empty path clears the preview.
        if (requestCode == 213)
        {// 从剪切图片返回的数据
            if (bundle != null)
            {
                // 从剪切图片返回的数据
                registerInfo.imageId = bundle.getString("image_path");
                if (TextUtils.isEmpty(registerInfo.imageId))
                {
                    photoView.setImageBitmap(null);
                }
                else
                {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes a subsampled copy of the photo, so the preview does not load the
                    // full-size image into memory.
                    options.inSampleSize = 5;
                    Bitmap bitmap = BitmapFactory.decodeFile(registerInfo.imageId, options);
                    photoView.setImageBitmap(bitmap);
                }
            }
        }
        else
        {
            if (resultCode == 211)
            {
                // A map result, result code 211, supplies the coordinates and the place names; a
                // missing coordinate reads as 0.
                registerInfo.longitude = bundle.getDouble("longitude", 0);
                registerInfo.latitude = bundle.getDouble("latitude", 0);

                province = bundle.getString("province");
                city = bundle.getString("city");
                specialCity = bundle.getString("special_city");
                district = bundle.getString("district");

                // A zero coordinate, or an empty province or city, leaves registerInfo.city and
                // area unchanged and only shows an error toast.
                if (registerInfo.longitude == 0 || registerInfo.latitude == 0 || TextUtils.isEmpty(province) || TextUtils.isEmpty(city))
                {
                    NavUtils.showToast(this, getString(R.string.location_error));
                }
                else
                {
                    // For province 广东省, city 深圳市 and district 南山区, city becomes 广东省-深圳市 and area
                    // becomes 广东省-深圳市-南山区; without a district, area equals city.
                    registerInfo.city = province + "-" + city;
                    if (!TextUtils.isEmpty(district))
                        registerInfo.area = province + "-" + city + "-" + district;
                    else
                        registerInfo.area = province + "-" + city;
                    locationText.setText(getString(R.string.location_complete));
                    NavUtils.showToast(this, getString(R.string.location_complete));
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the map row, the photo row and the agreement text are registered with this listener
        // in initViews; any other id falls through.
        switch (v.getId())
        {
            case R.id.location_layout:// 选择店铺地址
                // Opens the map picker with request code 211; its reply is read by the resultCode
                // branch of onActivityResult.
                NavUtils.startActivityForResultGuarded(this, ShopChooseMapActivity.class, 211);
                break;
            case R.id.photo_herlayout:// 打开相机拍照
                openImagePicker();
                break;
            case R.id.agreement_text:// 服务协议
                openAgreement();
                break;
        }
    }

    /**
     * submitting is set only after validation passes, so a form error leaves the button usable,
     * while a second tap during an upload or request returns at once.
     */
    public void onCommit(View v)
    {
        if (submitting)
            return;
        if (!removeFromStack())
            return;
        submitting = true;
        checkLoginAndSubmit();
    }

    /**
     * 检查用户的登录状态 如果用户已经登录则直接提交店铺审核申请表单数据 如果用户没有登录则先跳转到登录界面
     */
    private void checkLoginAndSubmit()
    {
        // Each branch that stops here clears submitting so the user can tap again; only the upload
        // path keeps it set.
        if (!NetworkUtil.isNetworkAvailable(this))
        {
            submitting = false;
            NavUtils.showResourceToast(this, R.string.network_error);
        }
        else if (!AccountManager.getInstance(this).isLoggedIn())
        {
            submitting = false;
            // This method does not resume the submission after login, so the user has to commit
            // again.
            startActivity(new Intent(this, XiumjLoginActivity.class));
        }
        else
        {
            uploadImage();
        }
    }

    /** 提交入驻审核 */
    void submitStoreApply(String imgUrl)
    {
        // Builds the POST form from registerInfo. imgUrl is sent as licence, and the local file
        // path in imageId is not sent.
        Map<String, String> params = new HashMap<String, String>();

        params.put("name", registerInfo.storeName);
        params.put("address", registerInfo.address);
        params.put("latitude", String.valueOf(registerInfo.latitude));
        params.put("longitude", String.valueOf(registerInfo.longitude));
        params.put("phone_first", registerInfo.phoneFirst);
        // phone_second is always sent, as an empty string when the user left it blank.
        if (!TextUtils.isEmpty(registerInfo.phoneSecond))
            params.put("phone_second", registerInfo.phoneSecond);
        else
            params.put("phone_second", "");
        params.put("licence", imgUrl);
        params.put("owner_realname", registerInfo.ownerName);
        params.put("city", registerInfo.city);
        params.put("area", registerInfo.area);
        params.put("map_vendor", "1");
        String cityKeyCode = "";
        // specialCity from the map result takes precedence over city for the geoID lookup; when
        // neither yields a code, geoID is left out.
        if (!TextUtils.isEmpty(specialCity))
        {
            cityKeyCode = CountryManager.getInstance().getCityKeyCode(specialCity);
        }
        else if (!TextUtils.isEmpty(city))
        {
            cityKeyCode = CountryManager.getInstance().getCityKeyCode(city);
        }
        if (!TextUtils.isEmpty(cityKeyCode))
        {
            params.put("geoID", cityKeyCode);
        }
        // The reply comes back to this activity's onSuccess or onError, because the activity is
        // registered as the listener.
        BaseRequest.create(asActivity()).setUrl("https://mapp.shopapp.example/mapi/apply_store").putParams(params).setMethod("post").setListener(this).execute();
    }

    /**
     * 打开拍照页面，选择店铺照片
     */
    private void openImagePicker()
    {
        Bundle extras = new Bundle();
        extras.putBoolean("store_upload_image", true);
        extras.putBoolean("bundle_camera", true);
        // The picture screen's reply comes back under request code 213 and is handled in
        // onActivityResult.
        NavUtils.startActivityForResultWithBundleAndTransition(this, TakePictureActivity.class, extras, 213,
                R.anim.fade_in, R.anim.hold);
    }

    @Override
    public void onError(int status, int requestCode, String result)
    {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        // Clears the flag and dismisses the dialog so the form can be submitted again; any
        // exception from dismiss is ignored.
        submitting = false;
        try
        {
            progressDialog.dismiss();
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String originResult, String errorMessage, Object data)
    {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + originResult);
        // As in onError, the flag is cleared and the dialog closed before the reply is parsed.
        submitting = false;
        try
        {
            progressDialog.dismiss();
        }
        catch (Exception e)
        {
        }
        // A call to onSuccess does not mean the application was accepted; handleRegisterResult
        // checks the server code.
        handleRegisterResult(originResult);
    }

    private void handleRegisterResult(String result)
    {
        RegisterEntity entity = new RegisterEntity(result);
        // Continues only when ErrorHandler.handleErrorCode returns true for the parsed code and
        // message; otherwise this page stays open with its form filled in.
        if (ErrorHandler.handleErrorCode(this, entity.code, entity.message))
        {
            EventHub.getInstance().notifyIndexChanged(9);
            EventStats.recordEvent(this, "shop_regist_success");
            // 提交成功
            NavUtils.showToast(this, getString(R.string.store_regist_success));
            // The success page opens only when the reply carried store info, but this page
            // finishes either way.
            if (entity.storeInfo != null)
            {
                Bundle bundle = new Bundle();
                bundle.putSerializable("store_info", entity.storeInfo);
                NavUtils.startActivityWithBundle(this, ShopRegisterSuccessActivity.class, bundle);
            }
            finish();
        }
    }

    /**
     * 跳转到服务协议
     */
    private void openAgreement()
    {
        Bundle bundle = new Bundle();
        bundle.putString("web_url", "http://www.shopapp.example/agreement.html");
        bundle.putString("web_title", getString(R.string.store_regist_agreement_title));
        NavUtils.startActivityWithBundle(this, ShowNailWebViewActivity.class, bundle);
    }

    /** 上传图片 */
    private void uploadImage()
    {
        // A photo is required: with no imageId the chain stops here with a toast and the flag
        // cleared, even though the network and login checks have already passed.
        if (TextUtils.isEmpty(registerInfo.imageId))
        {
            NavUtils.showToast(this.asActivity(), getString(R.string.photo_error));
            submitting = false;
        }
        else
        {
            progressDialog.show();
            // The upload outcome is delivered to ShopRegistResultCallback, which is given this
            // activity.
            UploadUtils.uploadImage(this, "https://mapp.shopapp.example/mapi/postimage", registerInfo.imageId, new ShopRegistResultCallback(this));
        }
    }
}
