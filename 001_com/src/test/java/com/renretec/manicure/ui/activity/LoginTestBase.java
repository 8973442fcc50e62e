package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.entity.LoginEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.storage.LoginPrefs;
import com.renretec.manicure.ui.StartTestBase;
import com.renretec.manicure.util.NavUtils;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;
import stubs.server.Db;

/** Shared setup of the login part's tests: the stand-in server, a signed-out app, waiting, typing, toasts. */
@RunWith(RobolectricTestRunner.class)
public abstract class LoginTestBase {
    protected Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void letScreensSettle() throws Exception {
        StartTestBase.settleScreens();
    }

    @Before
    public void startClean() throws Exception {
        StartTestBase.settleScreens();
        ApiServer.start();
        BaseRequest.httpClient = null; // the shared client trusts only certificates known when it was built: build it now
        Db.reset();
        app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance(app).clearLogin();
        LoginPrefs.getInstance(app).clear();
        unlockNavigation();
    }

    /** Opens a screen with the intent its caller sends; it is destroyed after the test (static listeners let go of it). */
    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(0, controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** NavUtils' lock is cleared by a post 500 ms after a start; a test's looper reset drops that post. */
    private static void unlockNavigation() throws Exception {
        Field busy = NavUtils.class.getDeclaredField("busy");
        busy.setAccessible(true);
        busy.setBoolean(null, false);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks as a user would, well after any earlier navigation (NavUtils ignores one within 500 ms). */
    protected static void click(Activity activity, int id) throws Exception {
        unlockNavigation();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text of the latest toast (the app shows its own TextView), or null. */
    protected static String toast() {
        ShadowLooper.idleMainLooper();
        Toast t = ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        View v = t.getView();
        return v instanceof TextView ? ((TextView) v).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(toast()));
    }

    /** Signs user id in as a saved login (the session the stand-in opened). */
    protected void signIn(int id) {
        JsonObject user = Db.get("users", id);
        String sid = Db.login(user);
        AccountManager.getInstance(app).saveLogin(new LoginEntity("{\"code\":1,\"content\":{\"session_id\":\"" + sid
                + "\",\"user_id\":" + id + ",\"user_name\":\"" + Db.str(user, "user_name")
                + "\",\"my_mobile_phone\":\"" + Db.str(user, "user_mobile") + "\"}}"));
    }

    /** The code the stand-in kept for the latest SMS to mobile. */
    protected static String sentCode(String mobile) {
        java.util.List<JsonObject> codes = Db.where("sms_codes", "mobile", mobile);
        return codes.isEmpty() ? null : Db.str(codes.get(codes.size() - 1), "code");
    }
}
