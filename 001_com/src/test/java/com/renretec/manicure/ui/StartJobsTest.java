/*
 * Robolectric tests of the app's start paths, driven through the StartTestBase helpers against the
 * stub server and its Db. The paths covered are the first-run privacy dialog and guide, the later
 * splash and start ad, silent login and the main tabs, the update offer and download, push binding
 * and an outer shop link. A test launches a screen, advances or awaits the main looper, and checks
 * either the next started intent or the Db rows. nextStarted pops intents off one queue, so a test
 * must consume them in the order the app started them. ApkDownloader.downloading is static and
 * outlives a test, so the download tests clear it before launching.
 */
package com.renretec.manicure.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.storage.LoginPrefs;
import com.renretec.manicure.ui.activity.CourseActivity;
import com.renretec.manicure.ui.activity.DiscoveryActivity;
import com.renretec.manicure.ui.activity.EcMainActivity;
import com.renretec.manicure.ui.activity.EntranceOuterCalledActivity;
import com.renretec.manicure.ui.activity.HomeActivity2;
import com.renretec.manicure.ui.activity.MyShowActivity;
import com.renretec.manicure.ui.activity.PersonCenterActivity;
import com.renretec.manicure.ui.activity.PostDetailActivity;
import com.renretec.manicure.ui.activity.SettingActivity;
import com.renretec.manicure.ui.activity.ShopMainActivity;
import com.renretec.manicure.ui.activity.ShowNailWebViewActivity;
import com.renretec.manicure.ui.activity.WebViewActivty;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;
import com.renretec.manicure.update.ApkDownloader;
import com.renretec.manicure.util.AutoLoginManager;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.ApiServer;
import stubs.server.Db;

/**
 * Each test starts from the state StartTestBase.startServer sets up: a reset Db, cleared
 * singletons and a fresh application.
 */
public class StartJobsTest extends StartTestBase {

    /** Accepts the privacy dialog and walks the guide to its last button, as on a first run. */
    MainActivity firstRun() throws Exception {
        // The privacy dialog is already the latest dialog once setup returns, so the guide can
        // only be reached by confirming it.
        PreparePage3 page = launch(PreparePage3.class, launcherIntent());
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.dialog_confirm).performClick();
        final ViewPager pager = (ViewPager) page.findViewById(R.id.pager_guide);
        // Each poll moves the main looper's clock by 100 ms, which await alone does not do, so a
        // delayed reveal of the pager gets to run.
        await("guide pages", () -> {
            idleFor(100);
            return pager.getVisibility() == View.VISIBLE;
        });
        // Index 3 is the fourth and last guide page, the one that holds the go button.
        pager.setCurrentItem(3);
        pager.findViewById(R.id.btn_go_prepare).performClick();
        // The entry screen must finish as it hands over, or the follow below would leave it
        // underneath MainActivity.
        assertTrue(page.isFinishing());
        return follow(MainActivity.class);
    }

    /**
     * Credentials go into LoginPrefs first because autoLogin signs in with whatever is saved
     * there. The context is set because startServer nulls the singleton, so getInstance hands back
     * a fresh one.
     */
    void logIn(String user, String password) throws Exception {
        LoginPrefs.getInstance(app).save(user, password);
        AutoLoginManager.getInstance().setContext(app);
        AutoLoginManager.getInstance().autoLogin();
        await("login", () -> AccountManager.getInstance(app).isLoggedIn());
    }

    @Test
    public void firstRunShowsPrivacyThenGuideThenMain() throws Exception {
        PreparePage3 page = launch(PreparePage3.class, launcherIntent());
        Dialog privacy = ShadowDialog.getLatestDialog();
        TextView message = (TextView) privacy.findViewById(R.id.dialog_content);
        // The dialog's message is expected to end with the phrase that carries the link to the
        // full agreement.
        assertTrue(message.getText().toString().endsWith("您可阅读完整版隐私协议"));
        ClickableSpan link = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class)[0];
        // Calling the span's onClick directly stands in for tapping the link inside the message.
        link.onClick(message);
        // This nextStarted also consumes the web intent, so the MainActivity start that firstRun
        // follows comes next in the queue.
        assertEquals("https://www.nailapp.example/privacy.html",
                nextStarted().getStringExtra("web_url"));

        MainActivity main = firstRun();
        // Home is the tab selected when MainActivity opens.
        assertTrue(currentTab(main) instanceof HomeActivity2);
        // A second start of this version goes straight to the splash: no dialog, no guide.
        ShadowDialog.reset();
        main.finish();
        // The relaunch happens in the same application, so the first-run choices saved during this
        // test are still in place.
        PreparePage3 again = launch(PreparePage3.class, launcherIntent());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_splash).getVisibility());
    }

    @Test
    public void refusingPrivacyClosesTheApp() {
        PreparePage3 page = launch(PreparePage3.class, launcherIntent());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        assertTrue(page.isFinishing());
        // Refusing starts no screen at all; the app only finishes.
        assertNull(nextStarted());
    }

    @Test
    public void launchWithPostIdAndTypeOpensThatPost() {
        // The id and type extras ask the entry screen to open that post directly once privacy has
        // been accepted.
        PreparePage3 page = launch(PreparePage3.class, launcherIntent().putExtra("id", "3").putExtra("type", "1"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(page.isFinishing());
        Intent detail = nextStarted();
        assertEquals(PostDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The post is placed at index 0 of PostCache and the detail screen is handed that position
        // rather than the post itself; with id 3 the cached entry's postId is "3".
        assertEquals(0, detail.getIntExtra("post_position", -1));
        assertEquals("3", PostCache.posts.get(0).postId);
    }

    @Test
    public void laterRunShowsTheRunningStartAdWhichOpensItsPage() throws Exception {
        // Running a full first run first means this launch takes the later-run path through the
        // splash.
        firstRun().finish();
        PreparePage3 page = launch(PreparePage3.class, launcherIntent());
        // The ad image arrives over the network on real threads, so this waits in real time rather
        // than on looper time.
        await("start ad image", () -> page.adCache != null && page.adCache.getImage() != null);
        // Looper time has to move on before the splash gives way to the ad, hence the 2 s advance.
        idleFor(2000);
        assertEquals(View.VISIBLE, page.adImage.getVisibility());
        assertEquals(View.VISIBLE, page.skipAdText.getVisibility());
        page.adImage.performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivty.class.getName(), web.getComponent().getClassName());
        assertEquals("http://m.nailapp.example/activity/winter", web.getStringExtra("bundle_url_key"));
        // The ad's five seconds then pass without opening main a second time.
        idleFor(5000);
        assertNull(nextStarted());
    }

    @Test
    public void mainLogsInSilentlyOpensEachTabAndShowsUnreadBadge() throws Exception {
        LoginPrefs.getInstance(app).save("xiaomei", "123456");
        // A controller is kept rather than using launch, so the activity can be paused and resumed
        // later in the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class)).setup();
        MainActivity main = controller.get();
        await("silent login", () -> AccountManager.getInstance(app).isLoggedIn());
        // The session resolves to Db user id 1, which shows the saved credentials matched that
        // seeded user.
        assertEquals("1", Db.str(Db.sessionUser(AccountManager.getInstance(app).getSessionId()), "id"));

        // tabs[i] is paired with screens[i]. The first tab comes last so that every click changes
        // the selection away from home, which is shown at start.
        int[] tabs = {R.id.ll_tab_two, R.id.ll_tab_three, R.id.ll_tab_four, R.id.ll_tab_five, R.id.ll_tab_one};
        Class<?>[] screens = {CourseActivity.class, EcMainActivity.class, DiscoveryActivity.class,
                PersonCenterActivity.class, HomeActivity2.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(screens[i], currentTab(main).getClass());
        }
        View badge = main.findViewById(R.id.badge_message);
        // Pausing and resuming reaches the point at which the unread badge is expected to become
        // visible.
        controller.pause().resume();
        await("unread badge", () -> badge.getVisibility() == View.VISIBLE);
    }

    @Test
    public void personalTabNeedsLoginThenShowsUserAndOpensOwnScreens() throws Exception {
        MainActivity main = launch(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.ll_tab_five).performClick();
        // Without a login, the personal tab starts the login screen instead of switching tabs.
        assertEquals(XiumjLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        logIn("nailpro", "654321");
        main.findViewById(R.id.ll_tab_five).performClick();
        Activity person = currentTab(main);
        TextView nick = (TextView) person.findViewById(R.id.txt_user_nick);
        // The nickname appears only once the profile request has answered.
        await("profile", () -> "美甲师阿芳".equals(nick.getText().toString()));
        // The expected count is taken from the Db's posts for user 2, so the assertion follows the
        // seed data.
        assertEquals(String.valueOf(Db.where("posts", "user_id", 2).size()),
                ((TextView) person.findViewById(R.id.txt_my_show_count)).getText().toString());

        // press waits out NavUtils' 500 ms lock between the three navigations that follow.
        press(person.findViewById(R.id.relative_my_show));
        assertEquals(MyShowActivity.class.getName(), nextStarted().getComponent().getClassName());
        press(person.findViewById(R.id.ll_setting));
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        press(person.findViewById(R.id.iv_kefu_button));
        List<String> sheet = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(sheet.toString(), sheet.contains("在线客服") && sheet.contains("意见反馈"));
    }

    @Test
    public void newerReleaseIsOfferedAndDownloaded() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array lets the lambda keep the intent it found.
        Intent[] install = new Intent[1];
        launch(MainActivity.class, new Intent(app, MainActivity.class));
        await("update dialog", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("4.2.0"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(texts(offer.getWindow().getDecorView()).toString().contains("新增预约上门服务"));
        offer.findViewById(R.id.dialog_confirm).performClick();
        // The progress notification shows only while a poll finds the download under way; at 100 % it
        // goes and the installer is asked to open the downloaded file.
        await("installer", () -> {
            // nextStarted removes the intent it returns, so the first non-null one is kept rather
            // than fetched again on the next poll.
            install[0] = install[0] != null ? install[0] : nextStarted();
            return install[0] != null;
        });
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The downloaded file on disk must be exactly 204800 bytes long.
        assertEquals(204800, new File(install[0].getData().getPath()).length());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    /** A release this version is older than the minimum of downloads in a dialog that can't be put away,
     *  with no 取消 that does nothing. */
    @Test
    public void forcedReleaseDownloadsWithNoDeadCancel() throws Exception {
        // The release row is changed before MainActivity launches, so the update check reads the
        // raised minimum.
        Db.find("app_versions", "id", "11").addProperty("miniversion", "4.2.0");
        // A new process's download flag: an earlier test's finished download leaves it set (its poll ends 250 ms on).
        Thread.sleep(300);
        ApkDownloader.downloading = false;
        launch(MainActivity.class, new Intent(app, MainActivity.class));
        await("update dialog", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("4.2.0"));
        // A real touch is used so that the test fails if the confirm control is hidden or covered.
        fingerTap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        await("download dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.cancel_update) != null);
        Dialog download = ShadowDialog.getLatestDialog();
        // The progress area is not shown before the download's progress arrives.
        assertFalse(download.findViewById(R.id.progress_layout).isShown());
        assertTrue(download.findViewById(R.id.cancel).isShown() && download.findViewById(R.id.cancel_update).isShown());
        await("installer", () -> nextStarted() != null);
    }

    /** A download that can't reach its server stops its progress: the notification, once cleared, stays away. */
    @Test
    public void failedDownloadStopsItsProgress() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Thread.sleep(300);
        ApkDownloader.downloading = false;
        launch(MainActivity.class, new Intent(app, MainActivity.class));
        await("update dialog", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("4.2.0"));
        // The server is stopped after the offer has been fetched, so only the download request
        // fails.
        ApiServer.stop();
        fingerTap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        // The progress notification has to appear before its removal can be tested.
        await("progress", () -> !shadowOf(notifications).getAllNotifications().isEmpty());
        // A second of real time lets the failing download thread post its updates, and idling the
        // looper then runs them.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        // Cancelling and waiting again checks that no later progress update brings the
        // notification back.
        notifications.cancelAll();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void pushRegistrationIsBoundToTheLoggedInUser() throws Exception {
        // Logging in before MainActivity means the push registration carries a user id.
        logIn("xiaomei", "123456");
        launch(MainActivity.class, new Intent(app, MainActivity.class));
        await("push binding", () -> Db.all("push_bindings").size() == 1);
        JsonObject binding = Db.all("push_bindings").get(0);
        assertEquals("1", Db.str(binding, "user_id"));
        // The bound token must equal the device token that the push library saved in its
        // preferences.
        assertEquals(app.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).getString("device_token", ""),
                Db.str(binding, "device_token"));
    }

    @Test
    public void outerShopLinkOpensMainThenTheShop() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.nailapp.example/shop/index.html?store_id=1"));
        // The view intent is pointed at the entrance screen explicitly, so launch builds exactly
        // that activity.
        link.setClass(app, EntranceOuterCalledActivity.class);
        Activity entrance = launch(EntranceOuterCalledActivity.class, link);
        // The entrance screen only forwards the link and finishes straight away.
        assertTrue(entrance.isFinishing());
        // Robolectric hands back the latest start first: the shop, over MainActivity.
        Intent shop = nextStarted();
        assertEquals(ShopMainActivity.class.getName(), shop.getComponent().getClassName());
        // The shop is handed its store through a serializable extra.
        assertNotNull(shop.getSerializableExtra("store_info"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
