/*
 * Tests password login on XiumjLoginActivity, automatic sign-in from saved credentials and the
 * third-party buttons, all driven through the LoginTestBase helpers. Each test opens screens with
 * open, fills fields with type, presses with click and then polls the main looper with waitFor or
 * waitForToast until the app has handled the answer. State is checked in three places:
 * AccountManager for the session, LoginPrefs for the saved credentials and Db for rows on the
 * other side. The first test depends on a fixed order: a failed attempt, then a successful one,
 * then logout from SettingActivity.
 */
package com.renretec.manicure.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.storage.LoginPrefs;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Db;

/** Password login (BaseActivity.gotoLogin opens XiumjLoginActivity) and logout from Settings; the sign-in stand-ins. */
public class LoginPasswordTest extends LoginTestBase {

    /**
     * Opens the login screen with a bare intent and no extras, through open, so the screen is also
     * paused, stopped and destroyed after the test.
     */
    private XiumjLoginActivity openLogin() {
        return open(XiumjLoginActivity.class, new Intent(app, XiumjLoginActivity.class));
    }

    @Test
    public void wrongPasswordStaysRightOneKeepsTheSessionUntilLogout() throws Exception {
        XiumjLoginActivity login = openLogin();
        type(login, R.id.login_username_input, "13800000001");
        type(login, R.id.login_password_input, "000000");
        click(login, R.id.login_submit_button);
        // The wrong password "000000" must produce the error toast, leave the screen open and
        // leave nobody logged in.
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance(app).isLoggedIn());

        // Only the password field is retyped, so the username typed earlier stays in place and the
        // second submit sends 13800000001 with 123456.
        type(login, R.id.login_password_input, "123456");
        click(login, R.id.login_submit_button);
        waitFor(login::isFinishing);
        // The login screen reports success to whatever opened it by finishing with RESULT_OK.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        AccountManager account = AccountManager.getInstance(app);
        // The session id kept by AccountManager must resolve through Db.sessionUser to the user
        // with id "1", so the session is the one this login opened.
        assertEquals("1", Db.str(Db.sessionUser(account.getSessionId()), "id"));
        assertEquals("13800000001", LoginPrefs.getInstance(app).getUsername());

        SettingActivity settings = open(SettingActivity.class, new Intent(app, SettingActivity.class));
        click(settings, R.id.setting_logout_btn);
        // Logout asks for confirmation first, so the test clicks the confirm button of the latest
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(account.isLoggedIn());
        // Logout clears both the session and the saved username.
        assertNull(LoginPrefs.getInstance(app).getUsername());
    }

    @Test
    public void savedLoginSignsInOnOpeningAndStaysSaved() throws Exception {
        // Credentials are saved before the screen opens, so it signs in on its own and finishes
        // without any typing.
        LoginPrefs.getInstance(app).save("13800000001", "123456");
        XiumjLoginActivity login = openLogin();
        waitFor(login::isFinishing);
        assertTrue(AccountManager.getInstance(app).isLoggedIn());
        // A successful automatic sign-in keeps both the saved username and the saved password.
        assertEquals("13800000001", LoginPrefs.getInstance(app).getUsername());
        assertEquals("123456", LoginPrefs.getInstance(app).getPassword());
    }

    @Test
    public void thirdPartyButtonsShowTheStandInsAnswerAndTheScreenStays() throws Exception {
        // The users count taken here is compared at the end, to show that none of the buttons
        // created an account.
        int users = Db.all("users").size();
        XiumjLoginActivity login = openLogin();
        // The QQ and Weixin buttons each show an alert with a non-null message; each alert is
        // dismissed before the next button is tried.
        for (int button : new int[] {R.id.login_qq_button, R.id.login_weixin_button}) {
            click(login, button);
            AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(answer.isShowing());
            assertNotNull(Shadows.shadowOf(answer).getMessage());
            answer.dismiss();
        }
        // getNextStartedActivity returns the oldest start still queued, so the check below holds
        // only if the sina click started no activity of its own.
        click(login, R.id.login_sina_button);
        click(login, R.id.login_facebook_button);
        Intent facebook = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(FacebookLoginActivity.class.getName(), facebook.getComponent().getClassName());
        FacebookLoginActivity fb = open(FacebookLoginActivity.class, facebook);
        // Delivers a cancelled result with request code 64206 straight to the Facebook screen, as
        // the system would after the user backs out.
        fb.onActivityResult(64206, Activity.RESULT_CANCELED, null);
        waitForToast("facebook授权失败");
        // The Facebook screen closes itself on failure, while the login screen underneath stays
        // open.
        assertTrue(fb.isFinishing());
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance(app).isLoggedIn());
        assertEquals(users, Db.all("users").size());
    }
}
