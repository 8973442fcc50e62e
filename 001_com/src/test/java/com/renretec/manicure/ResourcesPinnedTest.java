/*
 * Resolves the resource ids that the app's code holds as bare numbers and checks that each one
 * still names the string, array entry or drawable that code relies on. It also builds a
 * PullToRefreshHeader with the app's three labels, calls showRefreshing and checks the text and
 * visibility of three views reached by literal ids. A change in resource numbering shows up here
 * as a wrong string or a missing view.
 */
package com.renretec.manicure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.renretec.manicure.ui.view.PullToRefreshHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resource numbers the code holds as literals resolve to the resources it expects. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourcesPinnedTest {

    @Test
    public void literalNumbersResolve() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        // ErrorHandler.showActivateDialog and the 1003 toast
        assertEquals("开通服务", res.getString(2131492877));
        assertEquals("账号或密码错误", res.getString(2131493990));
        // InHomeStyleListFragment treats tab 3 of this array as the price sort
        assertEquals("价格", res.getStringArray(2131099675)[3]);
        // The literal drawable must decode to a bitmap, not another drawable type.
        assertTrue(res.getDrawable(2130838003) instanceof BitmapDrawable);

        // The labels are passed as release, pull and refreshing, in that order; the refreshing
        // label is the text checked after showRefreshing.
        PullToRefreshHeader header = new PullToRefreshHeader(context, 0,
                context.getString(R.string.pull_to_refresh_from_top_release_label),
                context.getString(R.string.pull_to_refresh_from_top_pull_label),
                context.getString(R.string.pull_to_refresh_from_top_refreshing_label));
        header.showRefreshing();
        // The header finds its child views by literal ids, so a renumbered layout would make
        // findViewById return null here and fail the test.
        assertEquals("正在刷新…", ((TextView) header.findViewById(2131363736)).getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(2131363740).getVisibility());
        assertEquals(View.INVISIBLE, header.findViewById(2131363739).getVisibility());
    }
}
