/*
 * Shared setup for the post tests. Before each test it settles leftover screens, clears the
 * navigation guard, starts the API server, resets the Db and removes any saved login. Screens
 * opened with open() are remembered and destroyed after the test, newest first. Helpers find exact
 * text in view trees, click with the guard cleared, and poll with waitFor while answers arrive on
 * other threads. signIn logs in with an HTTP request to the server, so the saved login and chat
 * token are the ones the server hands out.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.renretec.manicure.AccountManager;
import com.renretec.manicure.chat.TokenManager;
import com.renretec.manicure.entity.LoginEntity;
import com.renretec.manicure.ui.StartTestBase;
import com.renretec.manicure.util.NavUtils;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ApiServer;
import stubs.server.Db;

/** The posts part's tests: the stand-in server, a signed-in user, screens opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public abstract class PostsTestBase {
    /**
     * Set in startClean from RuntimeEnvironment, and null before then.
     */
    protected Application app;
    /**
     * Controllers are inserted at the front, so closeScreens tears down the latest screen first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void letScreensSettle() throws Exception {
        StartTestBase.settleScreens();
    }

    @Before
    public void startClean() throws Exception {
        // Settling first lets work left by the previous test finish before the server and Db are
        // reset.
        StartTestBase.settleScreens();
        unlockNavigation();
        ApiServer.start();
        Db.reset();
        app = RuntimeEnvironment.getApplication();
        // Clearing the login means a test that never calls signIn runs signed out.
        AccountManager.getInstance(app).clearLogin();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(0, controller);
        return controller.get();
    }

    /** Runs the main looper, 100 ms at a time, until the condition holds (answers come on other threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20 seconds of real time. Each round advances the main looper by 100 ms of
        // its clock and then sleeps 20 ms of real time, so other threads can post their answers.
        // For example, a task posted with a 250 ms delay runs in the third round.
        for (long until = System.currentTimeMillis() + 20000; System.currentTimeMillis() < until; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    /** NavUtils' double-tap guard clears 500 ms after a start; a test taps sooner, or after a test left it set. */
    protected static void unlockNavigation() throws Exception {
        // busy is a static field, hence the null receiver, and it is reached by reflection because
        // it is private to NavUtils.
        Field busy = NavUtils.class.getDeclaredField("busy");
        busy.setAccessible(true);
        busy.setBoolean(null, false);
    }

    protected static void click(View view) throws Exception {
        unlockNavigation();
        view.performClick();
        // Running the main looper lets the tasks the click posted take effect before the caller
        // looks.
        ShadowLooper.idleMainLooper();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> {
            Toast t = ShadowToast.getLatestToast();
            View v = t == null ? null : t.getView();
            // The app may give its toast a custom view. The text is read from that view when it is
            // a TextView, and otherwise from the shadow's recorded text. The condition stays false
            // while no toast exists.
            return t != null && text.equals(v instanceof TextView ? ((TextView) v).getText().toString() : ShadowToast.getTextOfLatestToast());
        });
    }

    /** The first visible TextView under root that shows text, or null. */
    protected static TextView find(View root, String text) {
        // A hidden or GONE subtree is skipped as a whole, so text inside a hidden parent never
        // counts.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the TextView's whole text, not on a substring.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Signs user id in with the stand-in's login answer, kept as the login screen keeps it (login and chat token). */
    protected void signIn(int id) throws Exception {
        JsonObject user = Db.get("users", id);
        // Sets the request to send a body, which makes HttpURLConnection POST it. The name and
        // password come from the users table and are not URL-encoded.
        HttpURLConnection login = (HttpURLConnection) new URL("http://mapp.service.example/mapi/login").openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write(("username=" + Db.str(user, "user_name") + "&password=" + Db.str(user, "password")).getBytes(StandardCharsets.UTF_8));
        // Reading the input stream sends the request, and the answer is parsed into a LoginEntity.
        LoginEntity answer = new LoginEntity(new String(login.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        AccountManager.getInstance(app).saveLogin(answer);
        // The chat token is kept in TokenManager separately from the saved login.
        TokenManager.getInstance().setToken(answer.token);
    }
}
