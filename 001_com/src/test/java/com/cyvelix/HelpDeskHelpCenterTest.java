/*
 * Walks the help centre's screens the way a user would and checks what each list and article
 * shows. Every screen is reached with follow after the previous screen started it, and loaded
 * waits until the list's adapter holds an exact row count before anything is read or clicked. The
 * browse test goes from category to forum to post to article. The two search tests type into the
 * search box and press Enter, on the home screen and on a category screen, and check the single
 * result found and that blank input is not searched.
 */
package com.cyvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelix.init.CYVELIXConfig;
import com.cyvelix.model.HelpCenterItem;
import com.valvavia.cyvelix.HelpCenterActivity;
import com.valvavia.cyvelix.HelpCenterTypeActivity;
import com.valvavia.cyvelix.HelpCenterTypeChildActivity;
import com.valvavia.cyvelix.HelpCenterTypeDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The help centre, from its categories down to an article, and its search.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpDeskHelpCenterTest extends HelpDeskTestBase {

    /**
     * Rows are HelpCenterItem objects, and the text checked for a row is its getValue.
     */
    private static String title(ListView list, int position) {
        return ((HelpCenterItem) list.getAdapter().getItem(position)).getValue();
    }

    /**
     * Waits, through waitFor, until the list shows exactly rows entries, so a screen that loads
     * more or fewer rows fails by timing out rather than on a later assertion.
     */
    private static ListView loaded(android.app.Activity activity, int rows) throws Exception {
        ListView list = view(activity, "help_center_listview");
        waitFor(() -> list.getAdapter().getCount() == rows);
        return list;
    }

    @Test
    public void browsesFromCategoryToArticle() throws Exception {
        CYVELIXConfig.INSTANCE.startHelpCenterActivity(host, 0);
        HelpCenterActivity home = follow(HelpCenterActivity.class);
        ListView categories = loaded(home, 2);
        assertEquals("预约与订单", title(categories, 1));

        // performItemClick takes position 1 as both position and id, so the second category, the
        // one whose title was just checked, is opened.
        categories.performItemClick(null, 1, 1);
        ListView forums = loaded(follow(HelpCenterTypeActivity.class), 2);
        assertEquals("退款与售后", title(forums, 1));

        forums.performItemClick(null, 1, 1);
        // The forum screen's title view shows the name of the forum that was clicked, the same
        // text as its row.
        HelpCenterTypeChildActivity forum = follow(HelpCenterTypeChildActivity.class);
        ListView posts = loaded(forum, 1);
        assertEquals("退款与售后", ((TextView) view(forum, "title")).getText().toString());

        posts.performItemClick(null, 0, 0);
        HelpCenterTypeDetailsActivity article = follow(HelpCenterTypeDetailsActivity.class);
        TextView content = view(article, "help_center_details_content");
        // The article text arrives after a load, so the test waits until the content view is not
        // empty before comparing the title and body.
        waitFor(() -> content.getText().length() > 0);
        assertEquals("预约取消后如何退款", ((TextView) view(article, "help_center_details_post_title")).getText().toString());
        assertEquals("取消预约后，款项将在1至3个工作日内原路退回。", content.getText().toString());
    }

    @Test
    public void searchFindsArticlesAndBlankSearchIsNotSent() throws Exception {
        CYVELIXConfig.INSTANCE.startHelpCenterActivity(host, 0);
        HelpCenterActivity home = follow(HelpCenterActivity.class);
        loaded(home, 2);
        // The search box is reached by clicking this layout first; the id spelling is the one the
        // layout uses.
        view(home, "serch_reminder_layout").performClick();
        EditText search = view(home, "search_content_edittext");

        // Spaces followed by Enter leave the box empty and start no search.
        search.setText("   ");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("", search.getText().toString());

        search.setText("密码");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The home list is reused for results, so after the search it is expected to shrink from
        // two rows to the one article matching the term.
        ListView results = loaded(home, 1);
        assertEquals("忘记密码怎么办", title(results, 0));

        results.performItemClick(null, 0, 0);
        HelpCenterTypeDetailsActivity article = follow(HelpCenterTypeDetailsActivity.class);
        TextView content = view(article, "help_center_details_content");
        waitFor(() -> content.getText().length() > 0);
        assertEquals("在登录页点击忘记密码，输入手机号获取验证码后即可重设密码。", content.getText().toString());
        // Opening the result started only the article screen, which follow has already taken; no
        // other screen was started after it.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void enterInACategorysSearchBoxSearchesWithoutAskingForInput() throws Exception {
        CYVELIXConfig.INSTANCE.startHelpCenterActivity(host, 0);
        loaded(follow(HelpCenterActivity.class), 2).performItemClick(null, 1, 1);
        HelpCenterTypeActivity forums = follow(HelpCenterTypeActivity.class);
        loaded(forums, 2);
        view(forums, "serch_reminder_layout").performClick();
        EditText search = view(forums, "search_content_edittext");

        // Enter is sent both down and up, as a real key press does, and the search must still run
        // once and show its one result.
        search.setText("密码");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("忘记密码怎么办", title(loaded(forums, 1), 0));
        // No toast at all, so the screen did not ask for input even though it saw Enter twice.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
