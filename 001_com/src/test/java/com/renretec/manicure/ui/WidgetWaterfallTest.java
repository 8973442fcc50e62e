/*
 * Two tests drive WaterfallListView with raw MotionEvents after setting the selected city. One
 * waits until two tiles are laid out, taps the centre of one and checks the ShopWorkDetailActivity
 * intent it starts. The other waits for a post in the home feed, edits that post in Db, pulls the
 * feed down from its top and waits until the edited text reaches the adapter. tile looks only at
 * laid-out child views, while postTexts reads every adapter item, on screen or not.
 */
package com.renretec.manicure.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.ui.activity.HomeActivity2;
import com.renretec.manicure.ui.activity.ShopWorkDetailActivity;
import com.renretec.manicure.ui.activity.StyleListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Db;

/** The style list's waterfall (WaterfallListView on PullListView) as a user taps a tile. */
@RunWith(RobolectricTestRunner.class)
public class WidgetWaterfallTest extends StartTestBase {

    /**
     * Returns the first laid-out child whose texts include the title, or null; rows not on screen
     * have no child view, so callers wait until it is non-null.
     */
    private static View tile(WaterfallListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The tapped tile, counted past the list's header, opens its own goods. */
    @Test
    public void tappedTileOpensItsGoods() throws Exception {
        LocationPrefs.getInstance(app).setSelectCity("深圳市");
        StyleListActivity styles = launch(StyleListActivity.class, new Intent(app, StyleListActivity.class).putExtra("order_type", 1));
        WaterfallListView list = (WaterfallListView) styles.findViewById(R.id.waterfall_list_view_container)
                .findViewById(R.id.waterfall_list_view);
        // Both tiles must be laid out before the tile's bounds are read for the tap coordinates.
        await("tiles", () -> tile(list, "冰透猫眼") != null && tile(list, "经典法式") != null);
        View tile = tile(list, "冰透猫眼");
        long t = 0;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The tile's bounds are relative to the list, which is also the view that gets the
            // event, so its centre needs no conversion; t gives DOWN at 50 ms and UP at 100 ms, a
            // tap rather than a long press.
            MotionEvent event = MotionEvent.obtain(0, t += 50, action, tile.getLeft() + tile.getWidth() / 2f,
                    tile.getTop() + tile.getHeight() / 2f, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        Intent detail = nextStarted();
        assertEquals(ShopWorkDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The expected id ties the tap to the tapped tile's own goods, so a position mapped onto
        // the wrong row fails here.
        assertEquals("2", detail.getStringExtra("bundle_goods_id"));
    }

    /** The post texts the list's adapter holds, laid out or not. */
    private static List<String> postTexts(WaterfallListView list) {
        List<String> out = new ArrayList<String>();
        // Counting adapter items rather than children also finds posts that are not laid out; the
        // instanceof check skips items that are not posts.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof PostEntity.Post) {
                out.add(((PostEntity.Post) list.getAdapter().getItem(i)).postContent);
            }
        }
        return out;
    }

    /** A finger's pull down the home feed from its top reloads the feed. */
    @Test
    public void pullingTheHomeFeedDownReloadsIt() throws Exception {
        LocationPrefs.getInstance(app).setSelectCity("深圳市");
        HomeActivity2 home = launch(HomeActivity2.class, new Intent(app, HomeActivity2.class));
        WaterfallListView list = (WaterfallListView) home.findViewById(R.id.waterfall_list_view);
        await("feed", () -> postTexts(list).contains("简约的白色法式，适合上班族"));
        // Post 1 is changed only after the first load, so the new text can show up only through a
        // reload.
        Db.get("posts", 1).addProperty("post_content", "刚改过的白色法式");
        int[] at = new int[2];
        // The events go to the root view, so window coordinates are needed; y lies 40 px below the
        // list's top edge, where the pull starts.
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + 40;
        View root = list.getRootView();
        idleFor(600);
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Thirty moves of 15 px, 20 ms apart, make a 450 px drag over 600 ms; the UP at 620 ms and
        // y + 450 matches the last move, so the release adds no motion.
        for (int step = 1; step <= 30; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(0, 20 * step, MotionEvent.ACTION_MOVE, x, y + 15 * step, 0));
            idleFor(20);
        }
        root.dispatchTouchEvent(MotionEvent.obtain(0, 620, MotionEvent.ACTION_UP, x, y + 450, 0));
        await("reloaded feed", () -> postTexts(list).contains("刚改过的白色法式"));
    }
}
