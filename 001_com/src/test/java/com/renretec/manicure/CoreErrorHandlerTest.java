/*
 * Checks ErrorHandler.handleErrorCode's return value and its effects for each kind of code. A
 * login code logs the user out and opens the login screen only when the context is an activity.
 * Success codes pass with no toast, and an error code shows the server's message, or a fixed
 * string when the message is empty. The toast text is read from the toast's own view once the main
 * looper has run.
 */
package com.renretec.manicure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.renretec.manicure.entity.LoginEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CoreErrorHandlerTest {

    /**
     * A minimal code 1 answer with a session, enough for isLoggedIn to hold before a login code is
     * handled.
     */
    private static void signIn(AccountManager account) {
        account.saveLogin(new LoginEntity("{\"code\":1,\"content\":{\"session_id\":\"s\",\"user_id\":1}}"));
    }

    @Test
    public void loginCodesSendAnActivityToLoginAndLeaveOtherContextsAlone() {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager account = AccountManager.getInstance(app);
        signIn(account);
        // With the application as context, 1001 returns false but leaves the login untouched and
        // opens nothing.
        assertFalse(ErrorHandler.handleErrorCode(app, 1001, "请先登录"));
        assertTrue(account.isLoggedIn());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With an activity as context the same code logs out and starts the login screen for a
        // result with request code 101.
        assertFalse(ErrorHandler.handleErrorCode(activity, 1001, "请先登录"));
        assertFalse(account.isLoggedIn());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(XiumjLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(101, started.requestCode);
    }

    @Test
    public void successCodesPassAndOtherCodesShowTheServerMessageOrTheirOwn() {
        Application app = RuntimeEnvironment.getApplication();
        // Codes 1 and 91000 both count as success: true is returned and no toast appears.
        assertTrue(ErrorHandler.handleErrorCode(app, 1, null));
        assertTrue(ErrorHandler.handleErrorCode(app, 91000, null));
        assertNull(ShadowToast.getLatestToast());

        assertFalse(ErrorHandler.handleErrorCode(app, 1003, "账号或密码错误"));
        // The toast is shown through the main looper, so it is idled before the text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("账号或密码错误", toastText());

        // An empty message falls back to the string resource that ResourcesPinnedTest pins under
        // this literal id.
        assertFalse(ErrorHandler.handleErrorCode(app, 1003, ""));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(2131493990), toastText());
    }

    /** The app's toasts carry their text in their own view. */
    private static String toastText() {
        // The text is taken from the toast's view, the place the comment above says the app puts
        // it.
        return ((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
