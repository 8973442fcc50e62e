package com.renretec.manicure.ui;

import android.app.Activity;
import android.content.Intent;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.activity.PersonCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartScratchTest extends StartTestBase {
    @Test
    public void entries() throws Exception {
        LoginPrefsHolder.login(app);
        com.renretec.manicure.util.AutoLoginManager.getInstance().setContext(app);
        com.renretec.manicure.util.AutoLoginManager.getInstance().autoLogin();
        await("login", () -> com.renretec.manicure.AccountManager.getInstance(app).isLoggedIn());
        Activity person = launch(PersonCenterActivity.class, new Intent(app, PersonCenterActivity.class));
        int[] ids = {R.id.iv_edit, R.id.relative_personal_like, R.id.relative_personal_fans, R.id.relative_personal_follow,
                R.id.relative_my_show, R.id.relative_my_album, R.id.tv_collect, R.id.relative_my_msg, R.id.relative_my_appointment,
                R.id.relative_my_voucher, R.id.relative_my_red_package, R.id.ll_my_current_meney, R.id.ll_share_red_packet, R.id.ll_setting};
        for (int id : ids) {
            press(person.findViewById(id));
            Intent in = nextStarted();
            String name = in == null ? "null" : in.getComponent().getClassName();
            try {
                Activity a = (Activity) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), in).setup().get();
                StartApp.settle();
                System.out.println("SCRATCH OK " + name + " " + String.join(" | ", texts(a.getWindow().getDecorView())));
            } catch (Throwable t) {
                System.out.println("SCRATCH FAIL " + name + " " + t);
                t.printStackTrace(System.out);
            }
        }
    }

    static class LoginPrefsHolder {
        static void login(android.content.Context c) {
            com.renretec.manicure.storage.LoginPrefs.getInstance(c).save("xiaomei", "123456");
        }
    }
}
