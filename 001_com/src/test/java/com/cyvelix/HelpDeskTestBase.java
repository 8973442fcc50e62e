package com.cyvelix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvelix.api.CallBack;
import com.cyvelix.init.CYVELIXConfig;
import com.cyvelix.init.CYVELIXInitializer;
import com.cyvelix.init.UserInfo;
import com.renretec.manicure.ui.StartTestBase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import stubs.server.ApiServer;
import stubs.server.Db;

/**
 * Starts the backend stand-in with its seed records and signs the help desk in the way the
 * personal tab does (CYVELIXConfig.init after CYVELIXInitializer, as the application calls it).
 */
@Config(application = Application.class)
public abstract class HelpDeskTestBase {

    static final String EMAIL = "lily@nail.example";

    Application app;
    /** The screen the help desk is opened from (the personal tab). */
    Activity host;

    @After
    public void letScreensSettle() throws Exception {
        StartTestBase.settleScreens();
    }

    @Before
    public void signIn() throws Exception {
        StartTestBase.settleScreens();
        ApiServer.start();
        Db.reset();
        app = RuntimeEnvironment.getApplication();
        CYVELIXInitializer.initialize(app);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfo user = new UserInfo();
        user.setAppId("nailapp-helpdesk");
        user.setEmail(EMAIL);
        user.setName("莉莉");
        user.setSdkName("美甲帮用户反馈");
        user.setHelpAddress("help.nailapp.example");
        signInAs(user);
    }

    /** Starts the help desk for this user from the host screen, as the app does, and waits for its answer. */
    void signInAs(UserInfo user) throws Exception {
        final String[] result = new String[1];
        CYVELIXConfig.INSTANCE.init(host, user, new CallBack() {
            @Override
            public void onSuccess(String r) {
                result[0] = "ok";
            }

            @Override
            public void onFailure(String r) {
                result[0] = r;
            }
        });
        waitFor(() -> result[0] != null);
        assertTrue(result[0], "ok".equals(result[0]));
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Opens the screen the app just started, with the intent it started it with. */
    <T extends Activity> T follow(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return open(type, intent);
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    static <T extends View> T view(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /** The first view under root showing exactly this text. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
