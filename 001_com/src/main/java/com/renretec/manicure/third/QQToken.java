/*
 * Holds the QQ sign-in credentials as a shared BaseToken and runs QQ login and QQ or Qzone sharing
 * through the Tencent SDK object that QQAuthManager supplies. Login flows from login2 to
 * LoginListener to handleAuthResult, which fills and persists the inherited token fields and then
 * requests the user profile; UserInfoListener sets name and gender and reports to ThirdAuthEnvent.
 * QQ shares store their title in the shareTitle field before sendShare builds the bundle and hands
 * it to ShareTask on a new thread, while Qzone shares call the SDK directly. Every share listener
 * posts its result toast onto the activity's UI thread, and some also finish the activity or
 * notify ListenerManager.
 */
package com.renretec.manicure.third;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageFileManager;
import com.renretec.manicure.util.ListenerManager;
import com.renretec.manicure.util.NavUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class QQToken extends BaseToken {
    /**
     * Singleton slot filled lazily by getInstance; being public and non-final, other code can also
     * read or replace it directly.
     */
    public static QQToken instance = null;
    private boolean loginInProgress = false;
    /**
     * Written by shareToQQ and shareToQQWithAutoExit and read by sendShare, so a direct call to
     * sendShare uses whatever title the last of those calls stored, or null if none has run.
     */
    private String shareTitle;

    /**
     * The key names set here are the storage keys the inherited persist and load use, so changing
     * one orphans values already saved under the old name. The QQAuthManager call makes sure the
     * SDK manager exists before any login or share.
     */
    public QQToken(Context context) {
        super(context);
        tokenKey = "QQ_TOKEN";
        tokenSecretKey = "QQ_TOKEN_SECRET";
        userIdKey = "QQ_USER_ID";
        expireKey = "QQ_EXPTIME";
        issueTimeKey = "QQ_MODIFY_TIME";
        syncKey = "QQ_SYNC_KEY";
        QQAuthManager.getInstance(context);
    }

    /**
     * Synchronized so two threads cannot create two instances; load runs on every call, not only
     * the first, so the fields are re-read from storage each time.
     */
    public static synchronized QQToken getInstance(Context context) {
        if (instance == null)
            instance = new QQToken(context);
        instance.load(context);
        return instance;
    }

    /**
     * Parses the SDK login response; optString yields an empty string for a missing key, so an
     * absent openid or access_token is stored as empty rather than failing. If the text is not
     * valid JSON, nothing is stored and no event is sent.
     */
    final void handleAuthResult(final Activity activity, String jsonStr, final boolean autoLogin) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            String openId = json.optString("openid");
            token = json.optString("access_token");
            String expires = json.optString("expires_in");

            // The singleton is reused across sign-ins, so the secret, refresh token, avatar and
            // name are reset here to keep values from an earlier session out of this one.
            tokenSecret = "";
            userId = openId;
            // Stored in seconds, the same unit the parsed expires_in uses; for example a login at
            // 1,000,000 s with expires_in "3600" stores issueTime 1000000 and expiresIn 3600.
            issueTime = System.currentTimeMillis() / 1000;
            try {
                // A non-numeric expires_in leaves expiresIn at its previous value instead of
                // aborting the login.
                expiresIn = Long.parseLong(expires);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            avatarUrl = null;
            refreshToken = "";
            site = SupportSite.QQ;
            name = null;
            synced = true;
            // Persisting before the profile request keeps the token saved even if that request
            // later fails.
            persist(activity);
            // fetch nickname and gender
            QQAuthManager.getInstance(activity).getUserInfo().getUserInfo(new UserInfoListener(this, autoLogin));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts QQ login with scope "all". When QQ is absent, it only shows the install prompt.
     * Results arrive in LoginListener.
     */
    public void login2(final Activity activity, final boolean autoLogin) {
        if (!ensureQQInstalled(activity)) {
            return;
        }
        // The listener carries the activity and autoLogin through to handleAuthResult and then to
        // UserInfoListener, where autoLogin picks which event is sent.
        QQAuthManager.getInstance(activity).getTencent().login(activity, "all", new LoginListener(this, activity, autoLogin));
    }


    /**
     * Adds imgUrl to the image list as given, with no app-icon fallback, and on success the
     * activity is always finished by QzoneImageShareListener.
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
        QQAuthManager.getInstance(activity).getTencent().shareToQzone(activity, params, new QzoneImageShareListener(activity));
    }

    /**
     * Same request as shareToQzoneWithImage, but an empty or null imgUrl falls back to the app
     * icon, and autoExit decides whether the activity closes after a successful share.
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
                // The icon file shares its name and temp folder with sendShare, and it is written
                // only when missing, so a changed icon resource is not picked up until the cached
                // file is removed.
                File cacheFile = new File(ImageFileManager.getInstance(activity).getTempDir().getAbsolutePath(), "ic_app.png");
                if (!cacheFile.exists()) {
                    FileOutputStream out = new FileOutputStream(cacheFile);
                    try {
                        Bitmap bmp= BitmapFactory.decodeResource(activity.getResources(),
                                R.drawable.ic_app);
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } finally {
                        // Closing in finally releases the stream even when decoding or compressing
                        // throws.
                        out.close();
                    }
                }
                imageUrls.add(cacheFile.getAbsolutePath());
                params.putStringArrayList("imageUrl", imageUrls);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        QQAuthManager.getInstance(activity).getTencent().shareToQzone(activity, params, new QzoneImageShareAndExitListener(activity, autoExit));
    }

    @Override
    public boolean isUsable(Context context) {
        // Requires both the inherited check and the QQ app being present; unlike
        // ensureQQInstalled, this check shows no dialog.
        return super.isUsable(context) && isQQInstalled(context);
    }

    /**
     * Always passes autoExit as true, so a successful share finishes the calling activity.
     */
    public void shareToQQ(final Activity activity, String title, String summary, String targetUrl, String imageUrl) {
        if (!ensureQQInstalled(activity)) {
            return;
        }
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
     * The bundle uses single-string keys for the title, link, summary, app name and image, unlike
     * the Qzone requests, which pass a list of images.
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
        // The SDK call runs on a fresh thread; ShareListener therefore moves its UI work back with
        // runOnUiThread.
        new Thread(new ShareTask(activity, bundle, autoExit)).start();
    }

    /**
     * The title is the account's user name followed by a fixed suffix, or a string resource when
     * the name is empty; imageUrl is added to the list as given.
     */
    public void shareToQzone2(final Activity activity, String summary, String targetUrl, String imageUrl) {

        final Bundle params = new Bundle();
        String title = TextUtils.isEmpty(AccountManager.getInstance(activity).getUserName()) ? activity.getString(R.string.sns_share_title) : AccountManager.getInstance(activity).getUserName() + "的分享";
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        ArrayList<String> imgs = new ArrayList<String>();
        imgs.add(imageUrl);
        params.putStringArrayList("imageUrl", imgs);
        QQAuthManager.getInstance(activity).getTencent().shareToQzone(activity, params, new QzoneShareListener(activity));
    }

    /**
     * Looks QQ up by package name; when it is missing, this returns false and shows a download
     * prompt, so the context must be able to host a dialog, such as an Activity.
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
                    .setPositiveButton(R.string.download_qq, new DownloadQQListener(context))
                    .setNegativeButton(R.string.cancel, new CancelDownloadQQListener()).show();
        } else {
            installed = true;
        }
        return installed;
    }

    /**
     * Silent variant of ensureQQInstalled with the same lookup, used where no prompt should
     * appear.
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

    /**
     * Receives the SDK login result. Both cancel and error are reported as a cancel, so callers
     * cannot tell a user abort from a failure.
     */
    static class LoginListener implements IUiListener {
        final QQToken token;
        final Activity activity;
        final boolean autoLogin;

        LoginListener(final QQToken token, final Activity activity, final boolean autoLogin) {
            this.token = token;
            this.activity = activity;
            this.autoLogin = autoLogin;
        }

        @Override
        public void onCancel() {
            ThirdAuthEnvent.getInstance().notifyCancel();
        }

        @Override
        public void onComplete(Object response) {
            // The response object's text form is treated as the JSON that handleAuthResult parses.
            this.token.handleAuthResult(this.activity, response.toString(), this.autoLogin);
        }

        @Override
        public void onError(UiError uiError) {
            ThirdAuthEnvent.getInstance().notifyCancel();
        }
    }

    /**
     * Receives the profile request started at the end of handleAuthResult and finishes the login
     * by sending an event.
     */
    static class UserInfoListener implements IUiListener {
        final QQToken token;
        final boolean autoLogin;

        UserInfoListener(QQToken token, final boolean autoLogin) {
            this.token = token;
            this.autoLogin = autoLogin;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            try {
                JSONObject opt = new JSONObject(response.toString());
                // A missing nickname is stored as an empty string.
                this.token.userName = opt.optString("nickname");
                // Gender is 1 only on an exact match of the fixed literal; any other value,
                // including an empty or missing one, gives 2.
                if (TextUtils.equals(opt.optString("gender"), "男"))
                    this.token.gender = 1;
                else
                    this.token.gender = 2;
                // With autoLogin the token itself is passed to listeners; otherwise only result
                // code 0 is sent. If the JSON fails to parse, neither event fires.
                if (this.autoLogin)
                    ThirdAuthEnvent.getInstance().notifyAuthSuccess(this.token);
                else
                    ThirdAuthEnvent.getInstance().notifyResult(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            // A failed profile fetch sets gender 0 but still sends the same event as success, so
            // login completes without nickname or gender.
            this.token.gender = 0;
            if (this.autoLogin)
                ThirdAuthEnvent.getInstance().notifyAuthSuccess(this.token);
            else
                ThirdAuthEnvent.getInstance().notifyResult(0);
        }
    }

    static class CancelDownloadQQListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            dialog.dismiss();
        }
    }

    /**
     * Opens the QQ download page with ACTION_VIEW, which hands the link to whatever app handles
     * it, then closes the prompt.
     */
    static class DownloadQQListener implements DialogInterface.OnClickListener {
        final Context context;

        DownloadQQListener(final Context context) {
            this.context = context;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            final Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://down.myapp.com/myapp/qqteam/AndroidQQ/mobileqq_android.apk"));
            this.context.startActivity(intent);
            dialog.dismiss();
            if (this.context instanceof Activity) {
            }
        }
    }

    /**
     * Wraps a single shareToQQ call so it can run on the thread that sendShare starts; the
     * activity, bundle and autoExit are fixed at creation.
     */
    static class ShareTask implements Runnable {
        final Activity activity;
        final Bundle bundle;
        final boolean autoExit;

        ShareTask(Activity activity, Bundle bundle, boolean autoExit) {
            this.activity = activity;
            this.bundle = bundle;
            this.autoExit = autoExit;
        }

        @Override
        public void run() {
            QQAuthManager.getInstance(this.activity).getTencent().shareToQQ(this.activity, this.bundle, new ShareListener(this));
        }

        /**
         * Cancel does nothing; completion and error each post a runnable to the activity's UI
         * thread because the callbacks may not arrive there.
         */
        static class ShareListener implements IUiListener {
            final ShareTask shareTask;

            ShareListener(ShareTask shareTask) {
                this.shareTask = shareTask;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Object response) {
                this.shareTask.activity.runOnUiThread(new SuccessRunnable(this));
            }

            @Override
            public void onError(UiError uiError) {
                this.shareTask.activity.runOnUiThread(new FailRunnable(this));
            }

            static class SuccessRunnable implements Runnable {
                final ShareListener listener;

                SuccessRunnable(ShareListener listener) {
                    this.listener = listener;
                }

                @Override
                public void run() {
                    // The toast is shown before the activity may finish, and ListenerManager is
                    // notified even after finish, so other listeners still learn of the share.
                    NavUtils.showResourceToast((Context) this.listener.shareTask.activity, R.string.share_success);
                    if (this.listener.shareTask.autoExit)
                        this.listener.shareTask.activity.finish();
                    ListenerManager.getInstance().notifyListeners();
                }
            }

            static class FailRunnable implements Runnable {
                final ShareListener listener;

                FailRunnable(ShareListener listener) {
                    this.listener = listener;
                }

                @Override
                public void run() {
                    // Only a toast; the activity stays open and no listeners are notified on
                    // failure.
                    NavUtils.showResourceToast((Context) this.listener.shareTask.activity, R.string.share_fail);
                }
            }
        }
    }

    /**
     * Result listener for shareToQzone2; a cancel is ignored and the activity stays open.
     */
    static class QzoneShareListener implements IUiListener {
        final Activity activity;

        QzoneShareListener(final Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            this.activity.runOnUiThread(new SuccessRunnable(this));
        }

        @Override
        public void onError(UiError uiError) {
            this.activity.runOnUiThread(new FailRunnable(this));
        }

        static class FailRunnable implements Runnable {
            final QzoneShareListener listener;

            FailRunnable(QzoneShareListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                NavUtils.showResourceToast((Context) this.listener.activity, R.string.share_fail);
            }
        }

        static class SuccessRunnable implements Runnable {
            final QzoneShareListener listener;

            SuccessRunnable(QzoneShareListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                NavUtils.showResourceToast((Context) this.listener.activity, R.string.share_success);
                // Success always closes the activity here, with no autoExit option and no
                // ListenerManager notification.
                this.listener.activity.finish();
            }
        }
    }

    /**
     * Result listener for shareToQzoneWithImage; like QzoneShareListener, it ignores a cancel and
     * finishes the activity on success.
     */
    static class QzoneImageShareListener implements IUiListener {
        final Activity activity;

        QzoneImageShareListener(final Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            this.activity.runOnUiThread(new SuccessRunnable(this));
        }

        @Override
        public void onError(UiError uiError) {
            this.activity.runOnUiThread(new FailRunnable(this));
        }

        static class FailRunnable implements Runnable {
            final QzoneImageShareListener listener;

            FailRunnable(QzoneImageShareListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                NavUtils.showResourceToast((Context) this.listener.activity, R.string.share_fail);
            }
        }

        static class SuccessRunnable implements Runnable {
            final QzoneImageShareListener listener;

            SuccessRunnable(QzoneImageShareListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                NavUtils.showResourceToast((Context) this.listener.activity, R.string.share_success);
                this.listener.activity.finish();
            }
        }
    }

    /**
     * Result listener for shareToQzoneWithImageAndExit; the autoExit flag given at creation
     * controls whether success closes the activity.
     */
    static class QzoneImageShareAndExitListener implements IUiListener {
        final Activity activity;
        final boolean autoExit;

        QzoneImageShareAndExitListener(final Activity activity, final boolean autoExit) {
            this.activity = activity;
            this.autoExit = autoExit;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onComplete(Object response) {
            this.activity.runOnUiThread(new SuccessRunnable(this));
        }

        @Override
        public void onError(UiError uiError) {
            this.activity.runOnUiThread(new FailRunnable(this));
        }

        static class FailRunnable implements Runnable {
            final QzoneImageShareAndExitListener listener;

            FailRunnable(QzoneImageShareAndExitListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                NavUtils.showResourceToast((Context) this.listener.activity, R.string.share_fail);
            }
        }

        static class SuccessRunnable implements Runnable {
            final QzoneImageShareAndExitListener listener;

            SuccessRunnable(QzoneImageShareAndExitListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                NavUtils.showResourceToast((Context) this.listener.activity, R.string.share_success);
                // ListenerManager is notified after the optional finish, whichever way autoExit is
                // set.
                if (this.listener.autoExit)
                    this.listener.activity.finish();
                ListenerManager.getInstance().notifyListeners();
            }
        }
    }

    public interface IQQTokenListener {
    }
}
