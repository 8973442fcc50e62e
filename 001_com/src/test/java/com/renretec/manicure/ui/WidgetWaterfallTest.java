package com.renretec.manicure.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.renretec.manicure.R;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.ui.activity.ShopWorkDetailActivity;
import com.renretec.manicure.ui.activity.StyleListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The style list's waterfall (WaterfallListView on PullListView) as a user taps a tile. */
@RunWith(RobolectricTestRunner.class)
public class WidgetWaterfallTest extends StartTestBase {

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
        await("tiles", () -> tile(list, "冰透猫眼") != null && tile(list, "经典法式") != null);
        View tile = tile(list, "冰透猫眼");
        long t = 0;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(0, t += 50, action, tile.getLeft() + tile.getWidth() / 2f,
                    tile.getTop() + tile.getHeight() / 2f, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        Intent detail = nextStarted();
        assertEquals(ShopWorkDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("bundle_goods_id"));
    }
}
