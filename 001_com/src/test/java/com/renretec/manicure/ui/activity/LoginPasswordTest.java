package com.renretec.manicure.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.storage.LoginPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import stubs.server.Db;

/** D1: password login (BaseActivity.gotoLogin opens XiumjLoginActivity). */
public class LoginPasswordTest extends LoginTestBase {

    @Test
    public void wrongPasswordStaysRightOneKeepsTheSession() throws Exception {
        XiumjLoginActivity login = Robolectric.buildActivity(XiumjLoginActivity.class,
                new Intent(app, XiumjLoginActivity.class)).setup().get();
        type(login, R.id.login_username_input, "13800000001");
        type(login, R.id.login_password_input, "000000");
        click(login, R.id.login_submit_button);
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(AccountManager.getInstance(app).isLoggedIn());

        type(login, R.id.login_password_input, "123456");
        click(login, R.id.login_submit_button);
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        AccountManager account = AccountManager.getInstance(app);
        assertEquals("1", account.getUserId());
        assertEquals("1", Db.str(Db.sessionUser(account.getSessionId()), "id"));
        assertEquals("13800000001", LoginPrefs.getInstance(app).getUsername());
    }
}
