package com.renretec.manicure.third;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageFileManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Token for QQ sign-in, plus helpers that share to QQ and Qzone. The constructor sets the
 * QQ-specific storage key names.
 */
public final class QQToken extends BaseToken {
    public static QQToken instance = null;
    private boolean loginInProgress = false;
    private String shareTitle;

    public QQToken(Context context) {
        super(context);
        tokenKey = "QQ_TOKEN";
        tokenSecretKey = "QQ_TOKEN_SECRET";
        userIdKey = "QQ_USER_ID";
        expireKey = "QQ_EXPTIME";
        issueTimeKey = "QQ_MODIFY_TIME";
        syncKey = "QQ_SYNC_KEY";
        // Creates the QQ auth manager up front, before any login or share call uses it.
        QQAuthManager.getInstance(context);
    }

    /**
     * Creates the shared instance on first use. Every call reloads its fields through
     * load(context), not only the first.
     */
    public static synchronized QQToken getInstance(Context context) {
        if (instance == null)
            instance = new QQToken(context);
        instance.load(context);
        return instance;
    }

    /**
     * Parses the login response: openid becomes userId and access_token becomes the token. If the
     * JSON is malformed, nothing is persisted and no listener hears back.
     */
    final void handleAuthResult(final Activity activity, String jsonStr, final boolean autoLogin) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            String openId = json.optString("openid");
            token = json.optString("access_token");
            String expires = json.optString("expires_in");

            tokenSecret = "";
            userId = openId;
            // Seconds, not milliseconds; for example, 1,500,000 ms is stored as 1500.
            issueTime = System.currentTimeMillis() / 1000;
            try {
                // A missing or non-numeric expires_in leaves expiresIn at its previous value.
                expiresIn = Long.parseLong(expires);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            avatarUrl = null;
            refreshToken = "";
            site = SupportSite.QQ;
            name = null;
            synced = true;
            // Persisted before the user-info request, so the token is kept even if that request
            // fails.
            persist(activity);
            // fetch nickname and gender
            QQAuthManager.getInstance(activity).getUserInfo().getUserInfo(new QQToken$2(this, autoLogin));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts QQ login with scope "all". When QQ is absent, it only shows the install prompt.
     * Results arrive in QQToken$1.
     */
    public void login2(final Activity activity, final boolean autoLogin) {
        if (!ensureQQInstalled(activity)) {
            return;
        }
        QQAuthManager.getInstance(activity).getTencent().login(activity, "all", new QQToken$1(this, activity, autoLogin));
    }


    /**
     * Does no install check, unlike the QQ shares. An empty imgUrl is still added to the list as
     * given.
     */
    public void shareToQzoneWithImage(final Activity activity, String title, String content, String targetUrl, String imgUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl", targetUrl);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(imgUrl);
        params.putStringArrayList("imageUrl", imageUrls);
        QQAuthManager.getInstance(activity).getTencent().shareToQzone(activity, params, new QQToken$7(this, activity));
    }

    /**
     * An empty imgUrl falls back to the app icon. autoExit decides whether the activity finishes
     * on success.
     */
    public void shareToQzoneWithImageAndExit(final Activity activity, String title, String content, String targetUrl, String imgUrl, final boolean autoExit) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl", targetUrl);
        ArrayList<String> imageUrls = new ArrayList<String>();
        if (!TextUtils.isEmpty(imgUrl)) {
            imageUrls.add(imgUrl);
            params.putStringArrayList("imageUrl", imageUrls);
        } else {
            // no image given: share the app icon, cached as a PNG file
            try {
                File cacheFile = new File(ImageFileManager.getInstance(activity).getTempDir().getAbsolutePath(), "ic_app.png");
                // The icon file is written once and reused after that.
                if (!cacheFile.exists()) {
                    FileOutputStream out = new FileOutputStream(cacheFile);
                    try {
                        Bitmap bmp= BitmapFactory.decodeResource(activity.getResources(),
                                R.drawable.ic_app);
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } finally {
                        out.close();
                    }
                }
                imageUrls.add(cacheFile.getAbsolutePath());
                params.putStringArrayList("imageUrl", imageUrls);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        QQAuthManager.getInstance(activity).getTencent().shareToQzone(activity, params, new QQToken$8(this, activity, autoExit));
    }

    @Override
    public boolean isUsable(Context context) {
        // Usable only when the base check passes and the QQ app is installed.
        return super.isUsable(context) && isQQInstalled(context);
    }

    public void shareToQQ(final Activity activity, String title, String summary, String targetUrl, String imageUrl) {
        if (!ensureQQInstalled(activity)) {
            return;
        }
        // sendShare reads the title from this field, so it has to be set first.
        shareTitle = title;
        sendShare(activity, summary, targetUrl, imageUrl, true);

    }
    public void shareToQQWithAutoExit(final Activity activity, String title, String summary, String targetUrl, String imageUrl, final boolean autoExit) {
        if (!ensureQQInstalled(activity)) {
            return;
        }
        shareTitle = title;
        sendShare(activity, summary, targetUrl, imageUrl, autoExit);
    }

    /**
     * Sends the bundle from a new thread; results come back on the UI thread. The title is
     * whatever shareTitle last held.
     */
    public void sendShare(final Activity activity, String summary, String targetUrl, String imageUrl, final boolean autoExit) {
        Bundle bundle = new Bundle();
        bundle.putString("title", shareTitle);
        bundle.putString("targetUrl", targetUrl);
        bundle.putString("summary", summary);
        bundle.putString("appName", activity.getString(R.string.app_name));
        bundle.putInt("req_type", 1);
        if (!TextUtils.isEmpty(imageUrl)) {
            bundle.putString("imageUrl", imageUrl);
        } else {
            // no image given: share the app icon, cached as a PNG file
            try {
                File cacheFile = new File(ImageFileManager.getInstance(activity).getTempDir().getAbsolutePath(), "ic_app.png");
                // Same one-time icon cache as the Qzone share.
                if (!cacheFile.exists()) {
                    FileOutputStream out = new FileOutputStream(cacheFile);
                    try {
                        Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(),
                                R.drawable.ic_app);
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } finally {
                        out.close();
                    }
                }
                bundle.putString("imageUrl", cacheFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        new Thread(new QQToken$5(this, activity, bundle, autoExit)).start();
    }

    public void shareToQzone2(final Activity activity, String summary, String targetUrl, String imageUrl) {

        final Bundle params = new Bundle();
        // With no user name, the title comes from a string resource. Otherwise it is the name plus
        // a fixed suffix.
        String title = TextUtils.isEmpty(AccountManager.getInstance(activity).getUserName()) ? activity.getString(R.string.sns_share_title) : AccountManager.getInstance(activity).getUserName() + "的分享";
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        ArrayList<String> imgs = new ArrayList<String>();
        imgs.add(imageUrl);
        params.putStringArrayList("imageUrl", imgs);
        // On success, the activity is always finished.
        QQAuthManager.getInstance(activity).getTencent().shareToQzone(activity, params, new QQToken$6(this, activity));
    }

    /**
     * Returns true when the QQ app is installed. Otherwise it shows a download prompt and returns
     * false.
     */
    public boolean ensureQQInstalled(Context context) {
        boolean installed = false;
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null) {
            new AlertDialog.Builder(context).setMessage(R.string.qq_not_installed_please_instl)
                    .setPositiveButton(R.string.download_qq, new QQToken$4(this, context))
                    .setNegativeButton(R.string.cancel, new QQToken$3(this)).show();
        } else {
            installed = true;
        }
        return installed;
    }

    /**
     * Same check as ensureQQInstalled, but silent.
     */
    public boolean isQQInstalled(Context context) {
        boolean installed = false;
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            installed = true;
        }
        return installed;
    }
}
