/*
 * Drives the store goods detail screen and the screens it starts through Robolectric, using
 * helpers and the app context inherited from LoginTestBase, with records served from Db. Each test
 * opens ShopWorkDetailActivity for goods 1 of store 1 and waits until storeInfo is non-null before
 * it reads any view. It then clicks or taps an entry and checks which activity the detail screen
 * started, read from the shadow's started-activity queue. A screen started that way is opened
 * again from the recorded intent, so it receives the extras the app put there.
 */
package com.renretec.manicure.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.ui.StartTestBase;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import stubs.server.Db;

/** A store's goods detail asks a signed-out user to log in before booking, opens its evaluations by grade; its 地图 button opens the store map. */
public class ShopsWorkTest extends LoginTestBase {

    /**
     * Counts data rows only. A ListView with headers or footers wraps its adapter in
     * HeaderViewListAdapter, so the wrapped adapter is used instead. A list with no adapter yet
     * counts as 0.
     */
    private static int rows(ListView list) {
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return a == null ? 0 : a.getCount();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next start. It
     * returns null when nothing was started.
     */
    private String next(android.app.Activity from) {
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void goodsDetailBooksWhenSignedInAndListsItsEvaluationsByGrade() throws Exception {
        Intent intent = new Intent(app, ShopWorkDetailActivity.class)
                .putExtra("bundle_goods_id", "1").putExtra("bundle_store_id", "1");
        ShopWorkDetailActivity detail = open(ShopWorkDetailActivity.class, intent);
        waitFor(() -> detail.storeInfo != null);
        assertEquals("经典法式", ((TextView) detail.findViewById(R.id.header_store_title)).getText().toString());

        // When signed out, the order button leads to the login screen. After signIn(1), the same
        // click leads to OrderCommitActivity. next() already consumed the first intent, so the
        // second check sees only the new one.
        click(detail, R.id.goto_order);
        assertEquals(XiumjLoginActivity.class.getName(), next(detail));
        signIn(1);
        click(detail, R.id.goto_order);
        assertEquals(OrderCommitActivity.class.getName(), next(detail));

        waitFor(() -> detail.findViewById(R.id.goto_evaluation_detail).getVisibility() == android.view.View.VISIBLE);
        click(detail, R.id.goto_evaluation_detail);
        Intent evaluations = Shadows.shadowOf(detail).getNextStartedActivity();
        // Opens the evaluation list from the intent the detail screen built, keeping its extras.
        EvaluationListActivity list = open(EvaluationListActivity.class, evaluations);
        waitFor(() -> rows(list.allListView) == 2);
        // Strips everything but digits and parentheses, so only the count "(2)" is compared,
        // whatever label text surrounds it.
        assertEquals("(2)", list.allCountText.getText().toString().replaceAll("[^0-9()]", ""));
        ((ViewPager) list.findViewById(R.id.pager)).setCurrentItem(3);
        // After the pager moves to item 3, badListView is expected to hold 1 row of the 2.
        waitFor(() -> rows(list.badListView) == 1);
    }

    @Test
    public void storeWithoutCoordinatesOpensNoMap() throws Exception {
        // Blanks store 1's latitude in Db before the detail screen loads it.
        Db.get("stores", 1).addProperty("store_latitude", "");
        ShopWorkDetailActivity detail = open(ShopWorkDetailActivity.class, new Intent(app, ShopWorkDetailActivity.class)
                .putExtra("bundle_goods_id", "1").putExtra("bundle_store_id", "1"));
        waitFor(() -> detail.storeInfo != null);
        ArrayList<View> labelled = new ArrayList<>();
        // Finds the button by its text 地图. get(0) throws if no such view exists.
        detail.getWindow().getDecorView().findViewsWithText(labelled, "地图", View.FIND_VIEWS_WITH_TEXT);
        View map = labelled.get(0), list = map;
        // Climbs the parents to the enclosing WaterfallListView, so the label must sit inside one.
        while (!(list instanceof WaterfallListView)) {
            list = (View) list.getParent();
        }
        // Drags the list by a third of its height until some part of the label is on screen, at
        // most 10 times. fingerTap then goes through touch input rather than performClick.
        for (int drags = 0; drags < 10 && !map.getGlobalVisibleRect(new Rect()); drags++) {
            StartTestBase.fingerDrag(list, list.getHeight() / 3f);
        }
        StartTestBase.fingerTap(map);
        // With no latitude, the tap must start no activity at all.
        assertNull(next(detail));
    }

    @Test
    public void storeMapShowsTheAddressThenTheDrivingRoute() throws Exception {
        // Stores a user position in LocationPrefs before the detail screen opens.
        LocationPrefs.getInstance(app).setLatitude("22.5400");
        LocationPrefs.getInstance(app).setLongitude("114.0500");
        ShopWorkDetailActivity detail = open(ShopWorkDetailActivity.class, new Intent(app, ShopWorkDetailActivity.class)
                .putExtra("bundle_goods_id", "1").putExtra("bundle_store_id", "1"));
        waitFor(() -> detail.storeInfo != null);
        ArrayList<View> labelled = new ArrayList<>();
        detail.getWindow().getDecorView().findViewsWithText(labelled, "地图", View.FIND_VIEWS_WITH_TEXT);
        labelled.get(0).performClick();
        Intent intent = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ShopMapActivity.class.getName(), intent.getComponent().getClassName());
        ShopMapActivity map = open(ShopMapActivity.class, intent);
        // Advances the main looper's clock by 1100 ms, so work the map screen posted with a delay
        // runs before the marker title is read.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals(detail.storeInfo.storeAddress,
                ((TextView) map.findViewById(R.id.location_marker_title)).getText().toString());

        // After refresh, the marker title view is gone from the layout and no toast was shown.
        click(map, R.id.api24_amap_refresh);
        ShadowLooper.idleMainLooper();
        assertNull(map.findViewById(R.id.location_marker_title));
        assertNull(toast());
    }
}
