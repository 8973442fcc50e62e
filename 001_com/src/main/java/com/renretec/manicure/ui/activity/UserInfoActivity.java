/*
 * Shows a user's profile. onCreate reads user_id, builds the views and posts a home request with
 * request code 30002. The response goes to homeListener, a UserInfoRequestCallback built with this
 * activity. bindUserInfo then fills the avatar, nickname, type badge, store identity rows,
 * address, signature, sex and account from the userInfo field, which must be set before it is
 * called. The activity registers with EventHub as an index listener in onCreate and unregisters in
 * onDestroy; index 9 requests the profile again. The back key first closes a visible photo pager
 * with a zoom animation.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ImageInfo;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.ResultCallback;
import com.renretec.manicure.ui.adapter.ImageAdapter;
import com.renretec.manicure.ui.view.CircleImageView2;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.DensityUtils;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.IndexListener;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.ViewAnimations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户资料
 */
public class UserInfoActivity extends BaseActivity implements ResultListener, IndexListener {
    private static final String TAG = UserInfoActivity.class.getSimpleName();
    /**
     * Taken from the user_id extra. When it is empty or missing, onCreate returns before creating
     * the views, the loader or the listeners.
     */
    String userId;
    UserInfoEntity userInfo;
    ViewPager photoPager;
    private ImageLoader imageLoader2;
    /**
     * Set only after onCreate passes the user id check, so it is null on the early-return path.
     */
    private ResultCallback homeListener;// 个人资料回调
    private ImageAdapter imageAdapter;


    private DefaultTitleView titleView;
    CircleImageView2 avatarView;
    private TextView nickView, userTypeView;
    private TextView addressView, signatureView, sexView, accountView;
    private View typeRowOne, typeRowTwo;

    private LinearLayout verifiedBadge;// 认证标志
    private LinearLayout storeInfoLayout;
    private TextView realNameView, idNumberView;// 真实姓名 & 身份证号

    private int manicuristSex;

    /**
     * The default avatar is set first. A non-empty userImage is then loaded into the avatar and
     * also placed in the pager adapter as a single 600 by 600 image.
     */
    final void bindUserInfo() {
        avatarView.setImageResource(R.drawable.default_avatar_background_big);
        if (userInfo.userImage != null && !TextUtils.isEmpty(userInfo.userImage)) {
            loadImage(avatarView, userInfo.userImage, 1);
            List<ImageInfo> infos = new ArrayList<>();
            ImageInfo ii = new ImageInfo();
            ii.imageId = userInfo.userImage;
            ii.width = 600;
            ii.height = 600;
            infos.add(ii);
            imageAdapter.setImages(infos);
        }

        if (!TextUtils.isEmpty(userInfo.userNick)) {
            nickView.setText(userInfo.userNick);
        }

        // Type 0 hides both logo rows, and types 1 and 2 set the store or manicurist text and
        // background. Any other value leaves the view as it was.
        switch (userInfo.userType) {
            case 0:

                userTypeView.setText(getString(R.string.attestation_default));
                userTypeView.setBackgroundResource(R.drawable.auth_default_bg);
                typeRowOne.setVisibility(View.GONE);
                typeRowTwo.setVisibility(View.GONE);
                break;
            case 1:
                userTypeView.setText(getString(R.string.attestation_store));
                userTypeView.setBackgroundResource(R.drawable.auth_store_bg);
                break;
            case 2:
                userTypeView.setText(getString(R.string.attestation_manicurist));
                userTypeView.setBackgroundResource(R.drawable.auth_manicurist_bg);
                break;
        }

        // The verified badge is only ever made visible here, never hidden.
        if (userInfo.manicuristVerify == 1) {
            verifiedBadge.setVisibility(View.VISIBLE);
        }

        // For store type 1, the real name and id number rows are each shown only when their value
        // is non-empty, and hidden otherwise.
        if (userInfo.userStoreType == 1) {
            storeInfoLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userInfo.userRealName)) {
                realNameView.setVisibility(View.VISIBLE);
                realNameView.setText(getString(R.string.review_real_name) + userInfo.userRealName);
            } else {
                realNameView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(userInfo.userIdentityNumber)) {
                idNumberView.setVisibility(View.VISIBLE);
                idNumberView.setText(getString(R.string.id_no) + userInfo.userIdentityNumber);
            } else {
                idNumberView.setVisibility(View.GONE);
            }
        }
        // Address parts are joined with no separator, and a district equal to "<null>" is skipped.
        // For example, province "A", city "B" and district "<null>" give "AB".
        StringBuilder address = new StringBuilder();
        if (!TextUtils.isEmpty(userInfo.province)) {
            address.append(userInfo.province);
        }
        if (!TextUtils.isEmpty(userInfo.city)) {
            address.append(userInfo.city);
        }
        if (!TextUtils.isEmpty(userInfo.district) && !"<null>".equals(userInfo.district)) {
            address.append(userInfo.district);
        }
        addressView.setText(address.toString());

        // An empty signature or the literal "null" is skipped, which keeps the default mood text
        // set in initViews.
        if (!TextUtils.isEmpty(userInfo.signature) && !TextUtils.equals(userInfo.signature, "null"))
            signatureView.setText(userInfo.signature);

        // A fixed text is written first and replaced only when sex equals 1; any other value keeps
        // the first text.
        sexView.setText("\u5973");
        if (userInfo.sex == 1) {
            sexView.setText("\u7537");
        }

        if (!TextUtils.isEmpty(userInfo.userName)) {
            accountView.setText(getString(R.string.txt_my_account) + userInfo.userName);
        }
    }


    /**
     * 获取用户个人信息
     */
    private void requestUserInfo(String userId) {
        // An empty id returns without sending any request.
        if (TextUtils.isEmpty(userId))
            return;
        Map<String, String> params = new HashMap<>();
        params.put("host_id", userId);
        BaseRequest.create(this).setUrl("https://mapp.manicure.example/mapi/home")
                .putParams(params)
                .setMethod("post")
                .setRequestCode(30002)
                .setListener(this).execute();
    }


    @Override
    public void onError(int status, int requestCode, String result) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {
            case 30002:// 个人资料
                // The instanceof test is false only when homeListener is null. On failure, the
                // callback's onStart is called rather than onResult.
                if (homeListener instanceof ResultCallback) {
                    homeListener.onStart();

                }
                break;

        }
    }

    @Override
    public void onSuccess(int status, int requestCode, String result, String extra, Object data) {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);
        switch (requestCode) {
            case 30002:
                // The raw response and extra are passed unparsed to the callback, which handles
                // the result.
                if (homeListener instanceof ResultCallback) {
                    homeListener.onResult(result, extra);

                }
                break;
        }
    }

    /**
     * The placeholder is shown first. The URL is always built at 300 by 300, whatever sampleSize
     * is passed, and is stored as the view's tag before the display call.
     */
    @Override
    public void loadImage(ImageView imageview, String imageId, int sampleSize) {
        imageview.setImageDrawable(getResources().getDrawable(R.drawable.default_avatar_background_big));
        if (imageId != null) {
            String url = imageLoader2.buildUrl(imageId, 300, 300);
            imageview.setTag(url);
            imageLoader2.display(
                    imageview,
                    url,
                    new UserInfoAvatarImageCallback(this, imageview), 0, true);
        }
    }

    @Override
    public void onIndexChanged(int index) {
        // Only index 9 triggers a new profile request; all other indexes are ignored.
        if (index == 9) {
            requestUserInfo(userId);
        }
    }

    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.default_title_view);
        titleView.setTitle(getString(R.string.profile_data));
        avatarView = (CircleImageView2) findViewById(R.id.profile_user_avatar);
        avatarView.setBorderFill(true);
        nickView = (TextView) findViewById(R.id.user_nickname);
        addressView = (TextView) findViewById(R.id.user_address);
        signatureView = (TextView) findViewById(R.id.user_intro);
        photoPager = (ViewPager) findViewById(R.id.photo_pager);
        sexView = (TextView) findViewById(R.id.profile_user_sex);
        userTypeView = (TextView) findViewById(R.id.user_type_tips);
        typeRowOne = findViewById(R.id.user_type_logo_row1);
        typeRowTwo = findViewById(R.id.user_type_logo_row2);
        accountView = (TextView) findViewById(R.id.user_account);


        storeInfoLayout = (LinearLayout) findViewById(R.id.store_info_layout);
        realNameView = (TextView) findViewById(R.id.user_real_name);
        idNumberView = (TextView) findViewById(R.id.user_id_number);

        imageAdapter = new ImageAdapter(this);
        photoPager.setAdapter(imageAdapter);
        // The photo pager starts hidden, and onBackPressed uses its visibility to decide whether
        // to close it or leave the screen.
        photoPager.setVisibility(View.GONE);
        signatureView.setText(getString(R.string.default_user_mood));

        titleView.setOnTitleClickListener(new UserInfoCallback(this));

        avatarView.setOnClickListener(new UserInfoBackgroundClickListener(this));
        imageAdapter.setListener(new UserInfoAdapterCallback(this));
        findViewById(R.id.qr_code_card).setOnClickListener(new UserInfoQrcodeClickListener(this));

        verifiedBadge = (LinearLayout) findViewById(R.id.verified_layout);
    }


    @Override
    public String getPageName() {
        return UserInfoActivity.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {
        // When the pager is visible, back zooms it out toward the avatar with a 25 dp value
        // instead of leaving the activity.
        if (photoPager != null && photoPager.getVisibility() == View.VISIBLE) {
            ViewAnimations.zoomOut(avatarView, photoPager, DensityUtils.dpToPx(this, 25.0F));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_layout);
        userId = getIntent().getStringExtra("user_id");
        manicuristSex = getIntent().getIntExtra("bundle_manicuriest_sex", 0);

        // On this early return, the views are not initialised and no index listener is registered,
        // but onDestroy still calls removeIndexListener.
        if (userId == null || TextUtils.isEmpty(userId)) {
            return;
        }

        imageLoader2 = ImageLoader.getInstance(this);
        homeListener = new UserInfoRequestCallback(this);

        // Registering here is paired with the removal in onDestroy, so the hub does not keep this
        // activity after it is destroyed.
        EventHub.getInstance().addIndexListener(this);
        initViews();
        requestUserInfo(userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventHub.getInstance().removeIndexListener(this);
    }
}
