package com.renretec.manicure.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.storage.LoginPrefs;
import com.renretec.manicure.util.AutoLoginManager;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: runs the app from its launcher against the backend stand-in and prints what
 * each screen shows (first run: privacy dialog, guide, the five tabs; later run: splash and start ad).
 * A tall screen, so that the lists show their rows below the headers.
 */
@Config(qualifiers = "h1600dp")
public class StartApp extends StartTestBase {

    static void print(String screen, View root) {
        System.out.println("== " + screen + "\n   " + String.join(" | ", texts(root)));
    }

    /**
     * Gives the screen's requests time (real time) to come back, its clock standing still, then
     * lets a few frames pass so that lists lay out their rows.
     */
    static void settle() throws InterruptedException {
        for (long until = System.currentTimeMillis() + 1500; System.currentTimeMillis() < until; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        idleFor(100);
    }

    @Test
    public void run() throws Exception {
        PreparePage3 page = launch(PreparePage3.class, launcherIntent());
        Dialog privacy = ShadowDialog.getLatestDialog();
        print("PreparePage3: privacy dialog", privacy.getWindow().getDecorView());
        privacy.findViewById(R.id.dialog_confirm).performClick();
        ViewPager pager = (ViewPager) page.findViewById(R.id.pager_guide);
        await("guide", () -> {
            idleFor(100);
            return pager.getVisibility() == View.VISIBLE;
        });
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            print("PreparePage3: guide page " + (i + 1), page.guidePages.get(i));
        }
        page.guidePages.get(3).findViewById(R.id.btn_go_prepare).performClick();
        MainActivity main = follow(MainActivity.class);
        String[] names = {"home", "course", "mall", "discovery", "personal"};
        int[] tabs = {R.id.ll_tab_one, R.id.ll_tab_two, R.id.ll_tab_three, R.id.ll_tab_four, R.id.ll_tab_five};
        for (int i = 0; i < tabs.length; i++) {
            if (i == 4) {
                System.out.println("== (signing in as xiaomei with the saved password)");
                LoginPrefs.getInstance(app).save("xiaomei", "123456");
                AutoLoginManager.getInstance().autoLogin();
                await("login", () -> AccountManager.getInstance(app).isLoggedIn());
            }
            main.findViewById(tabs[i]).performClick();
            Activity tab = currentTab(main);
            settle();
            print("MainActivity tab " + names[i] + ": " + tab.getClass().getSimpleName(), main.getWindow().getDecorView());
        }
        main.finish();
        MainActivity.isRunning = false;

        PreparePage3 later = launch(PreparePage3.class, launcherIntent());
        await("start ad", () -> later.adCache != null && later.adCache.getImage() != null);
        print("PreparePage3: splash", later.getWindow().getDecorView());
        idleFor(2000);
        print("PreparePage3: start ad", later.getWindow().getDecorView());
        later.skipAdText.performClick();
        MainActivity again = follow(MainActivity.class);
        Activity home = currentTab(again);
        settle();
        print("MainActivity (later run): " + home.getClass().getSimpleName(), again.getWindow().getDecorView());
    }
}
