/*
 * Each test types into fields, clicks, then reads Db to get the code that was sent and to check
 * the changes to the account. To show that the code is checked, the recovery and binding tests
 * first submit a code certain to differ from the sent one (111111 when the sent one is 000000,
 * else 000000), expect the error toast and no change, then submit the real code. The SMS login
 * submits a plain wrong code first instead.
 */
package com.renretec.manicure.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.ui.StartTestBase;
import com.renretec.manicure.util.DeviceUtils;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Db;

/** SMS login, registration (each with its agreement link), password recovery, phone binding: the stand-in keeps the codes it sent. */
public class LoginCodeTest extends LoginTestBase {

    @Test
    public void smsLoginPassesOnlyWithTheSentCode() throws Exception {
        Db.object("app_config").addProperty("image_code_after", 0); // this device must pass an image code from its first SMS
        FastLoginActivity fast = open(FastLoginActivity.class, new Intent(app, FastLoginActivity.class));
        StartTestBase.fingerTap(fast.findViewById(R.id.ly_agreement_notice));
        // The agreement link must start a web page whose web_title extra is the agreement title.
        assertEquals("用户协议", Shadows.shadowOf(fast).getNextStartedActivity().getStringExtra("web_title"));
        type(fast, R.id.et_phone, "13900000009");
        click(fast, R.id.tv_get_vcode);
        String device = DeviceUtils.getDeviceUuid(app);
        // Once Db holds an image code for this device's id, the dialog has asked for one; its
        // input is then filled from that row.
        waitFor(() -> !Db.where("image_codes", "device", device).isEmpty());
        Dialog imageCode = ShadowDialog.getLatestDialog();
        ((EditText) imageCode.findViewById(R.id.captcha_input)).setText(Db.str(Db.where("image_codes", "device", device).get(0), "code"));
        imageCode.findViewById(R.id.dialog_confirm).performClick();
        waitForToast("验证码已发送");
        type(fast, R.id.et_password, "wrong");
        click(fast, R.id.btn_login);
        waitForToast("验证码错误");
        // A wrong code must keep the login screen open.
        assertFalse(fast.isFinishing());

        type(fast, R.id.et_password, sentCode("13900000009"));
        click(fast, R.id.btn_login);
        waitFor(fast::isFinishing);
        String id = AccountManager.getInstance(app).getUserId();
        // The user id saved locally must point to a Db row carrying the typed phone number.
        assertEquals("13900000009", Db.str(Db.get("users", id), "user_mobile"));
        assertEquals(UserInfoConfirmActivity.class.getName(),
                Shadows.shadowOf(fast).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerByPhoneThenSignsIn() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        StartTestBase.fingerTap(register.findViewById(R.id.agreement));
        assertEquals("用户协议", Shadows.shadowOf(register).getNextStartedActivity().getStringExtra("web_title"));
        type(register, R.id.registerphone_phoneedit, "13800000001");
        click(register, R.id.registerphone_getvcode);
        // This number already belongs to a user in Db, so no code is sent for it; a fresh number
        // follows.
        waitForToast("该手机号已注册");

        type(register, R.id.registerphone_phoneedit, "13900000010");
        click(register, R.id.registerphone_getvcode);
        // sentCode is null until the code has gone out, so the wait must come before the code is
        // typed.
        waitFor(() -> sentCode("13900000010") != null);
        type(register, R.id.registerphone_vcodeedit, sentCode("13900000010"));
        type(register, R.id.registerphone_passwordedit, "secret1");
        click(register, R.id.registerphone_registerBtn);
        waitFor(() -> AccountManager.getInstance(app).isLoggedIn());
        assertEquals("secret1", Db.str(Db.find("users", "user_mobile", "13900000010"), "password"));
        // peek leaves the intent in place, so the next line can still take it.
        waitFor(() -> Shadows.shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(UserInfoConfirmActivity.class.getName(),
                Shadows.shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recoverPasswordWithTheResetCode() throws Exception {
        FindbackPasswordActivity findback = open(FindbackPasswordActivity.class, new Intent(app, FindbackPasswordActivity.class));
        type(findback, R.id.et_findback_phone, "13800000001");
        click(findback, R.id.btn_findback_get_vcode);
        waitFor(() -> toast() != null); // the screen took the sending's answer (its only toast), so it won't come after the next
        // Picks a code certain to differ from the one sent.
        type(findback, R.id.et_findback_vcode, "000000".equals(sentCode("13800000001")) ? "111111" : "000000");
        type(findback, R.id.et_findback_pwd, "newpass1");
        click(findback, R.id.btn_findback_submit);
        waitForToast("验证码错误");
        // The wrong code must leave user 1's password unchanged.
        assertEquals("123456", Db.str(Db.get("users", 1), "password"));

        type(findback, R.id.et_findback_vcode, sentCode("13800000001"));
        click(findback, R.id.btn_findback_submit);
        waitFor(findback::isFinishing);
        assertEquals("newpass1", Db.str(Db.get("users", 1), "password"));
        // After recovery the app is signed in as user 1, the owner of that number.
        assertEquals("1", AccountManager.getInstance(app).getUserId());
    }

    @Test
    public void bindPhoneWithTheActivationCode() throws Exception {
        // The binding applies to the signed-in account, user 3.
        signIn(3);
        ActiveActivity active = open(ActiveActivity.class, new Intent(app, ActiveActivity.class).putExtra("type", "bind"));
        type(active, R.id.phone_input, "13900000011");
        click(active, R.id.get_active_code);
        waitForToast("短信已发送");
        type(active, R.id.vcode_input, "000000".equals(sentCode("13900000011")) ? "111111" : "000000");
        click(active, R.id.active_submit);
        waitForToast("验证码错误");
        assertFalse(active.isFinishing());

        type(active, R.id.vcode_input, sentCode("13900000011"));
        click(active, R.id.active_submit);
        waitFor(active::isFinishing);
        assertEquals("13900000011", Db.str(Db.get("users", 3), "user_mobile"));
        // The new number must reach both the Db row and the locally stored account.
        assertEquals("13900000011", AccountManager.getInstance(app).getMobilePhone());
    }
}
