/*
 * Feeds AccountManager a series of login answers and checks which of them it keeps, then that
 * clearLogin wipes the session, user id and third-party login type. Each save is judged by the
 * answer's code and session: a 1001 or 0 answer is ignored, a code 1 answer with a session is
 * kept, and one with an empty session leaves the account logged out.
 */
package com.renretec.manicure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renretec.manicure.entity.LoginEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoreAccountTest {

    @Test
    public void loginIsKeptOnlyForASuccessfulAnswerAndClearedOnLogout() {
        AccountManager account = AccountManager.getInstance(RuntimeEnvironment.getApplication());
        // Starting from a cleared login keeps the first checks independent of anything saved
        // earlier.
        account.clearLogin();

        // A 1001 answer carries a session and a user id, yet nothing from it may be stored.
        account.saveLogin(new LoginEntity("{\"code\":1001,\"message\":\"请先登录\","
                + "\"content\":{\"session_id\":\"s-bad\",\"user_id\":9}}"));
        assertFalse(account.isLoggedIn());
        assertNull(account.getUserId());

        account.saveLogin(new LoginEntity("{\"code\":1,\"content\":{\"session_id\":\"s-1\",\"user_id\":42,"
                + "\"user_name\":\"小美\",\"my_mobile_phone\":\"13800000000\",\"token\":\"t\"}}"));
        assertTrue(account.isLoggedIn());
        assertEquals("s-1", account.getSessionId());
        // The numeric user_id 42 is read back as the string "42".
        assertEquals("42", account.getUserId());
        assertEquals("13800000000", account.getMobilePhone());

        // A code 0 answer is ignored, so the session saved from the code 1 answer, s-1, stays.
        account.saveLogin(new LoginEntity("{\"code\":0,\"content\":{\"session_id\":\"s-2\"}}"));
        assertEquals("s-1", account.getSessionId());

        account.saveLogin(new LoginEntity("{\"code\":1,\"content\":{\"session_id\":\"\",\"user_id\":7}}"));
        assertFalse(account.isLoggedIn());

        // The third-party login type is set to 2 only so that clearLogin can be seen resetting it
        // to 0.
        account.setThirdLoginType(2);
        account.clearLogin();
        assertNull(account.getSessionId());
        assertNull(account.getUserId());
        assertEquals(0, account.getThirdLoginType());
    }
}
