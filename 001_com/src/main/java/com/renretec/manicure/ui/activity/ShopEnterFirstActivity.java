/*
 * Shows the first page of the shop-joining flow: a title bar, a poster scaled to the screen width,
 * an app-download image that only the server can reveal, and contact rows that open a Weibo page,
 * fill the dialer with a phone number or start an email share. onCreate sets the layout, then
 * initViews binds the views and their listeners, then loadAdSwitch posts a request whose success
 * callback may show the download image. initViews must run before that request, because the
 * callback writes to appDownView. Taps on the contact rows arrive through contactUsClick, which
 * picks the action by view id.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.StoreAppEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

/**
 * @ClassName: ShopEnterFirstActivity
 * @Description: 商家入驻第一页
 */
public class ShopEnterFirstActivity extends BaseActivity implements
        ResultListener {
    private static final String TAG = ShopEnterFirstActivity.class.getSimpleName();
    private DefaultTitleView titleView;
    // 应用海报
    private ImageView posterImage;
    // 应用下载
    private ImageView appDownView;

    /**
     * 邮件分享，调用系统分享功能
     */
    private void shareByEmail() {
        // The recipient comes from the normal_email string and the body from the introduction
        // text; createChooser makes the system ask which app to send with each time.
        String[] emails = { getString(R.string.normal_email) };
        String to = getString(R.string.manicure_introduce);
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("plain/text");
        email.putExtra(android.content.Intent.EXTRA_EMAIL, emails);
        email.putExtra(android.content.Intent.EXTRA_TEXT, to);
        startActivity(Intent.createChooser(email,
                getString(R.string.manicure_share_by_email)));
    }

    /**
     * 打开微博界面
     */
    private void openWeibo() {
        Bundle args = new Bundle();
        // The page opens inside the app's web view activity, which gets its address and title
        // through the Bundle keys web_url and web_title.
        args.putString("web_url", "http://weibo.com/sampleshop?topnav=1&wvr=5&topsug=1");
        args.putString("web_title", getString(R.string.manicure_weibo_open));
        NavUtils.startActivityWithBundle(this, ShowNailWebViewActivity.class,
                args);
    }

    /**
     * 拨打电话
     */
    private void dialPhone() {
        Intent intent = new Intent();
        // ACTION_DIAL only puts the number into the dialer, and the user still places the call, so
        // no call permission is involved.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + getString(R.string.normal_phone)));
        startActivity(intent);
    }

    /**
     * 是否显示应用下载
     */
    private void loadAdSwitch() {
        // Posts with no parameters. The answer comes back through this activity's onSuccess or
        // onError.
        BaseRequest.create(this)
                .setUrl("http://mapp.nailshop.example/adj/ad_switch")
                .putParams(null)
                .setMethod("post")
                .setListener(this)
                .execute();
    }

    @Override
    public void onError(int requestCode, int errorCode, String message) {
        // A failed switch request is only logged, so the download image keeps the visibility the
        // layout gave it.
        Logger.info(TAG, "status:" + requestCode + ", requestCode:"
                + errorCode + ", result:" + message);
    }

    @Override
    public void onSuccess(int requestCode, int status, String data,
            String rp, Object output) {
        Logger.info(TAG, "status:" + requestCode + ", requestCode:"
                + status + ", result:" + data);
        // The flag is read only when ErrorHandler.handleErrorCode returns true for the parsed code
        // and message. This method can only make the image visible and never hides it again.
        StoreAppEntity appEntity = new StoreAppEntity(data);
        if (ErrorHandler.handleErrorCode(this,
                appEntity.code, appEntity.message)) {
            if (appEntity.showAppDown) {
                appDownView.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 点击事件(拨打电话，邮箱分享等) */
    public void contactUsClick(View view) {
        // Any other view id falls to default and does nothing.
        switch (view.getId()) {
        case R.id.contact_weibo_ll:
            openWeibo();
            break;

        case R.id.contact_log_line_ll:
            dialPhone();
            break;

        case R.id.contact_share_ll:
            shareByEmail();
            break;

        default:
            break;
        }
    }

    @Override
    protected void initViews() {
        titleView = (DefaultTitleView) findViewById(R.id.manicure_title);
        titleView.setTitle(getString(R.string.manicure_join_now));
        titleView.setOnTitleClickListener(new EnterFirstCloseListener(this));

        posterImage = (ImageView) findViewById(R.id.manicure_poster_image);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource only fills outWidth and outHeight and
        // allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.manicure_poster_default_img, options);
        // Keeps the poster's aspect ratio at full screen width. For example, a 750×500 image on a
        // 1080-wide screen gives 500*1080/750 = 720. The multiplication is done before the integer
        // division so the quotient is not truncated early.
        int defaultHeight = (options.outHeight * screenWidth) / options.outWidth;
        posterImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, defaultHeight));
        posterImage.setOnClickListener(new EnterFirstNextClickListener(this));

        appDownView = (ImageView) findViewById(R.id.manicure_app_down_img);
        appDownView.setOnClickListener(new EnterFirstUpgradeClickListener(this));
    }

    @Override
    public String getPageName() {
        // The page name is the simple class name, the same value as TAG.
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manicure_shop_enter_first_layout);
        initViews();
        loadAdSwitch();
    }
}
