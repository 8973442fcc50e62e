package com.renretec.manicure.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.LoginEntity;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.ui.activity.HomeActivity2;
import com.renretec.manicure.ui.activity.MyMessagePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Db;

/** The home banner (CirculationViewPager) as a user swipes it; the message screen's tab strip (PagerSlidingTabStrip) as a user taps a tab. */
@RunWith(RobolectricTestRunner.class)
public class WidgetPagerTest extends StartTestBase {

    /** Swiped back from the first of the two home banners, the banner goes round to the last one. */
    @Test
    public void homeBannerGoesRoundBackFromTheFirst() throws Exception {
        LocationPrefs.getInstance(app).setSelectCity("深圳市");
        HomeActivity2 home = launch(HomeActivity2.class, new Intent(app, HomeActivity2.class));
        ViewPager banner = (ViewPager) home.findViewById(R.id.home_banner);
        await("banners", () -> banner.getAdapter().getCount() == 2);
        idleFor(100);
        assertEquals(0, banner.getCurrentItem());
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent event = MotionEvent.obtain(0, i * 100, actions[i], 10 + i * banner.getWidth() / 4f, 20, 0);
            banner.dispatchTouchEvent(event);
            event.recycle();
        }
        assertEquals(1, banner.getCurrentItem());
    }

    /** The tab whose title is shown, found as a user finds it. */
    private static View tab(View strip, String title) {
        if (strip instanceof TextView && title.equals(((TextView) strip).getText().toString())) {
            return (View) strip.getParent();
        }
        for (int i = 0; strip instanceof ViewGroup && i < ((ViewGroup) strip).getChildCount(); i++) {
            View found = tab(((ViewGroup) strip).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Unread comments show as 99+ on their tab; tapping the tab turns the pager to it and clears the badge. */
    @Test
    public void tappedTabTurnsThePagerAndClearsItsBadge() throws Exception {
        JsonObject user = Db.get("users", 1);
        AccountManager.getInstance(app).saveLogin(new LoginEntity("{\"code\":1,\"content\":{\"session_id\":\""
                + Db.login(user) + "\",\"user_id\":1,\"user_name\":\"" + Db.str(user, "user_name") + "\"}}"));
        // As MainActivity keeps the unread count it got from the server.
        SharedPreferences counts = app.getSharedPreferences("personal_message", 0);
        counts.edit().putInt("comment_message_count", 120).commit();

        MyMessagePageActivity page = launch(MyMessagePageActivity.class, new Intent(app, MyMessagePageActivity.class));
        View comments = tab(page.findViewById(R.id.tabstrip), "评论");
        assertTrue(texts(comments).contains("99+"));
        press(comments);
        assertEquals(1, ((ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
        await("comments read", () -> !texts(comments).contains("99+"));
        assertFalse(counts.contains("comment_message_count"));
    }
}
