/*
 * Tests the profile screens and the account screens reached from settings, following each screen
 * into the next one the way a user would. The next helper takes the intent the current screen
 * started, checks that it names the expected class and opens it with that same intent. Where a
 * child screen returns a value, the test passes that result back to the parent by hand, because
 * Robolectric does not deliver it. Most tests call signIn first, so the screens load the data of
 * user 1.
 */
package com.renretec.manicure.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renretec.manicure.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.Db;

/** The profile screens and settings with the account screens. */
public class LoginProfileTest extends LoginTestBase {

    /** Opens the activity the screen started, as the system would. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue, so each call to next consumes
        // exactly one start, and a screen that started something else fails at the class-name
        // check.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    @Test
    public void confirmProfileSendsTheNickChosenOnItsPage() throws Exception {
        signIn(1);
        // Opened with update_user_type 2, as its caller would open it; before any nick has been
        // chosen, uploading is refused with the empty-nick toast.
        UserInfoConfirmActivity confirm = open(UserInfoConfirmActivity.class, new Intent(app, UserInfoConfirmActivity.class).putExtra("update_user_type", 2));
        click(confirm, R.id.confirm_upload);
        waitForToast("昵称不能为空");

        click(confirm, R.id.info_user_nick);
        PerfectUserNameActivity nick = next(confirm, PerfectUserNameActivity.class);
        type(nick, R.id.user_name_edit, "美美");
        // Calls the save handler directly, passing null as the view, instead of clicking a view.
        nick.onSaveClick(null);
        ShadowActivity shadowNick = Shadows.shadowOf(nick);
        // receiveResult hands the nick screen's result code and data to confirm as
        // onActivityResult would; it matches the request by the intent it receives, so that intent
        // must name PerfectUserNameActivity, as the one confirm started does.
        Shadows.shadowOf(confirm).receiveResult(new Intent(app, PerfectUserNameActivity.class),
                shadowNick.getResultCode(), shadowNick.getResultIntent());
        assertEquals("美美", ((TextView) confirm.findViewById(R.id.user_nick)).getText().toString());
        click(confirm, R.id.confirm_upload);
        waitFor(confirm::isFinishing);
        // Upload finishes the screen only after the answer arrives, so the user row is checked
        // after waitFor and holds the nick chosen on the other page.
        assertEquals("美美", Db.str(Db.get("users", 1), "user_nick"));
    }

    @Test
    public void personalTabEditSavesTheProfileKeepingTheUsersSex() throws Exception {
        signIn(1);
        PersonCenterActivity me = open(PersonCenterActivity.class, new Intent(app, PersonCenterActivity.class));
        // Waits until user 1's nick has loaded before pressing edit, so the edit screen opens with
        // loaded data.
        waitFor(() -> "小美".equals(((TextView) me.findViewById(R.id.txt_user_nick)).getText().toString()));
        click(me, R.id.iv_edit);
        UserInfoModifyActivity edit = next(me, UserInfoModifyActivity.class);
        waitFor(() -> "小美".equals(((TextView) edit.findViewById(R.id.user_nick)).getText().toString()));
        // Saves without changing any field; the check below requires that sex is still 0
        // afterwards.
        click(edit, R.id.confirm_upload);
        waitFor(edit::isFinishing);
        assertEquals(0, Db.get("users", 1).get("sex").getAsInt());
    }

    @Test
    public void profileWithoutDistrictShowsProvinceAndCity() throws Exception {
        // No signIn here: the screen is opened for user 3 through the user_id extra, and with an
        // empty district the address is province and city joined, "上海上海".
        Db.get("users", 3).addProperty("district", ""); // as update_user_info keeps a region sent without one
        UserInfoActivity info = open(UserInfoActivity.class, new Intent(app, UserInfoActivity.class)
                .putExtra("reply_type", 0).putExtra("user_id", "3"));
        TextView address = (TextView) info.findViewById(R.id.user_address);
        waitFor(() -> "上海上海".equals(address.getText().toString()));
    }

    @Test
    public void accountScreensChangeUserNameAndPassword() throws Exception {
        signIn(1);
        SettingActivity settings = open(SettingActivity.class, new Intent(app, SettingActivity.class));
        click(settings, R.id.setting_account_layout);
        MyAccountActivity account = next(settings, MyAccountActivity.class);
        // The account screen fills in user 1's user_name and mobile once they have loaded.
        waitFor(() -> "xiaomei".equals(((TextView) account.findViewById(R.id.user_name_text)).getText().toString()));
        assertEquals("13800000001", ((TextView) account.findViewById(R.id.mobile_text)).getText().toString());

        click(account, R.id.account_row);
        ModifyUserNameActivity name = next(account, ModifyUserNameActivity.class);
        // "ab" has 2 characters, below the 3 to 12 range named by the toast, so the save is
        // refused.
        type(name, R.id.name_edit, "ab");
        name.onSaveClick(null);
        waitForToast("用户名长度为3至12位");
        type(name, R.id.name_edit, "meimei");
        // Gives the screen a focused view, as a user typing in the field would have, before saving
        // again.
        Shadows.shadowOf(name).setCurrentFocus(name.findViewById(R.id.name_edit));
        name.onSaveClick(null);
        waitFor(name::isFinishing);
        assertEquals("meimei", Db.str(Db.get("users", 1), "user_name"));

        click(account, R.id.bind_row);
        ModifyPasswordActivity password = next(account, ModifyPasswordActivity.class);
        // 654321 is not user 1's current password, so the change is refused with the old-password
        // toast and the screen stays open.
        type(password, R.id.old_password_edit, "654321");
        type(password, R.id.new_password_edit, "abcdef");
        type(password, R.id.confirm_edit, "abcdef");
        password.onSaveClick(null);
        waitForToast("原密码错误");
        assertFalse(password.isFinishing());
        // Only the old password is retyped; the new password and confirmation fields still hold
        // abcdef, so the second save stores abcdef.
        type(password, R.id.old_password_edit, "123456");
        password.onSaveClick(null);
        waitFor(password::isFinishing);
        assertEquals("abcdef", Db.str(Db.get("users", 1), "password"));
    }
}
