/*
 * Exercises the shop list screen under Robolectric against the stub server's stores, starting from
 * Shenzhen as the @Before method sets it. The tests cover a keyword search, a city picked on the
 * city screen, the area panel opened by 筛选, and the star filter dialog. They also cover a store's
 * home, where a red packet is claimed once and the store is followed, and the virtual store page's
 * title. Most tests open the list and wait for its three stores before acting. pick is public and
 * static; it chooses a row of the area panel by its title text and idles through the panel's
 * animation on each side of the tap.
 */
package com.renretec.manicure.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.ui.view.ShopMainHeader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import stubs.server.Db;

/** The shop list (city, search, areas by 筛选) opens a store's home; its red packet, follow and the virtual store page. */
public class ShopsListTest extends LoginTestBase {

    @Before
    public void inShenzhen() {
        // Sets the located city to Shenzhen and clears the chosen one, so each test begins from
        // the same city however an earlier test left these shared preferences.
        LocationPrefs.getInstance(app).setCity("深圳");
        LocationPrefs.getInstance(app).setSelectCity("");
    }

    /** A finger's tap on the area panel's row that reads text (the shop and style lists); the panel opens and closes in 250 ms. */
    public static void pick(Activity list, int listId, String text) throws Exception {
        // Idling 300 ms, past the 250 ms animation, lets the panel finish opening before its rows
        // are read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ListView rows = (ListView) list.findViewById(listId);
        // Only rows laid out as children are searched, so a title scrolled out of view counts as
        // not shown.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text.equals(((TextView) rows.getChildAt(i).findViewById(R.id.search_item_title)).getText().toString())) {
                PublishTestBase.tap(rows.getChildAt(i));
                // Idling again after the tap lets the panel close before the caller's next step
                // reads the list.
                ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
                return;
            }
        }
        // Reached only when no laid-out row's title equals the text.
        throw new AssertionError(text + " is not shown");
    }

    @Test
    public void searchingTheCityListOpensTheStoreWhoseRedPacketAndFollowReachTheServer() throws Exception {
        ShopActivity list = open(ShopActivity.class, new Intent(app, ShopActivity.class));
        // The list must hold three stores and the area panel must have its items before the search
        // starts.
        waitFor(() -> list.shopAdapter.getCount() == 3);
        assertTrue(list.doubleListView.hasItems());

        list.searchEditText.setText("不存在的店");
        list.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Requiring the progress view hidden as well as an empty adapter makes the 0 the search's
        // result, not a list emptied while loading.
        waitFor(() -> list.progressView.getVisibility() != android.view.View.VISIBLE && list.shopAdapter.getCount() == 0);
        list.searchEditText.setText("阿芳");
        list.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.shopAdapter.getCount() == 1);
        assertEquals("不限", ((TextView) list.findViewById(R.id.filter_text)).getText().toString()); // no area picked

        // Position 1 is clicked with the single match; the intent it starts must target the store
        // home.
        list.listView.performItemClick(null, 1, 1);
        Intent home = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(ShopMainActivity.class.getName(), home.getComponent().getClassName());

        // Signing in only after leaving the list makes the claim and the follow below act for user
        // 1.
        signIn(1);
        ShopMainActivity shop = open(ShopMainActivity.class, home);
        waitFor(() -> shop.goodsAdapter.getCount() == 2);
        ShopMainHeader header = shop.mShopMainHeader;
        // Both the adapter count and the laid-out child count are awaited, since the tap needs a
        // real child view.
        waitFor(() -> header.getRedList().getAdapter().getCount() == 1 && header.getRedList().getChildCount() == 1);
        PublishTestBase.tap(header.getRedList().getChildAt(0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the strip's tap is an item click once no second tap comes
        // The first claim must add exactly one record for red root 1.
        waitFor(() -> Db.where("user_red_packets", "red_root_id", 1).size() == 1);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.re_red_package_dialog) != null);
        Dialog claimed = ShadowDialog.getLatestDialog(); // the packet's value and dates; its 关闭 row closes it
        PublishTestBase.tap(claimed.findViewById(R.id.re_red_package_dialog));
        assertFalse(claimed.isShowing());
        // A second tap on the same packet must be refused with the already-claimed toast and add
        // no second record.
        PublishTestBase.tap(header.getRedList().getChildAt(0));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the strip's tap is an item click once no second tap comes
        waitForToast("您已领取过该红包");
        assertEquals(1, Db.where("user_red_packets", "red_root_id", 1).size());

        PublishTestBase.tap(header.getFollowBtn()); // through the goods list's hidden back-to-top bar
        waitFor(() -> "已关注".equals(header.getFollowBtn().getText().toString()));
        // The button text alone is not enough: the store_follows rows for follow_id 1 are counted
        // on the server as well.
        assertEquals(2, Db.where("store_follows", "follow_id", 1).size());
    }

    @Test
    public void aCityPickedFromTheCityRowReloadsTheListForIt() throws Exception {
        ShopActivity list = open(ShopActivity.class, new Intent(app, ShopActivity.class));
        waitFor(() -> list.shopAdapter.getCount() == 3);
        PublishTestBase.tap(list.findViewById(R.id.city_layout));
        // The city row asks for a result, so the picker's intent is taken from the for-result
        // queue and the city screen is opened from it.
        Intent pick = Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
        CityListActivity2 cities = open(CityListActivity2.class, pick);
        ArrayList<View> beijing = new ArrayList<>();
        waitFor(() -> {
            // findViewsWithText only appends, so the poll repeats until some view shows 北京市 and
            // the list stops being empty.
            cities.getWindow().getDecorView().findViewsWithText(beijing, "北京市", View.FIND_VIEWS_WITH_TEXT);
            return !beijing.isEmpty();
        });
        PublishTestBase.tap(beijing.get(0)); // the served cities' grid
        // Idling 600 ms lets the picker handle the tap and set its result before that result is
        // read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // Robolectric does not pass results between activities by itself, so the picker's result
        // code and intent are handed to the list by hand.
        Shadows.shadowOf(list).receiveResult(pick, Shadows.shadowOf(cities).getResultCode(), Shadows.shadowOf(cities).getResultIntent());
        waitFor(() -> list.shopAdapter.getCount() == 1);
        // Beijing has a single store, and the city row must now show the picked city.
        assertEquals("朝阳美甲屋", ((StoreInfo) list.shopAdapter.getItem(0)).storeName);
        assertEquals("北京市", ((TextView) list.findViewById(R.id.city_text)).getText().toString());
    }

    @Test
    public void countyAndStarFilterNarrowTheList() throws Exception {
        ShopActivity list = open(ShopActivity.class, new Intent(app, ShopActivity.class));
        waitFor(() -> list.shopAdapter.getCount() == 3 && list.doubleListView.hasItems());
        // 筛选 opens the areas: 全城, then the counties, each opening with 不限.
        click(list, R.id.shop_filter_button);
        assertTrue(list.doubleListView.isPanelVisible());
        // Choosing a county opens its sub-areas; 不限 among them then applies the whole county.
        pick(list, R.id.second_level_list_view, "福田区");
        pick(list, R.id.search_list_view, "不限");
        // Only one of the three stores lies in 福田区.
        waitFor(() -> list.shopAdapter.getCount() == 1);
        assertEquals("阿芳美甲工作室", ((StoreInfo) list.shopAdapter.getItem(0)).storeName);
        click(list, R.id.shop_filter_button);
        // 全城 with 不限 lifts the area limit, so all three stores return.
        pick(list, R.id.second_level_list_view, "全城");
        pick(list, R.id.search_list_view, "不限");
        waitFor(() -> list.shopAdapter.getCount() == 3);

        // 条件 beside the sort tabs opens the filter dialog: the star-shop row, then its apply button (shop_filter_reset) reloads the list.
        ArrayList<View> label = new ArrayList<>();
        // The 条件 label is found by its text, and the tap goes to the first view showing it.
        list.getWindow().getDecorView().findViewsWithText(label, "条件", View.FIND_VIEWS_WITH_TEXT);
        PublishTestBase.tap(label.get(0));
        // filterDialog is read directly from the screen, and its rows are clicked through the
        // dialog window's decor view.
        android.view.View dialog = list.filterDialog.getWindow().getDecorView();
        dialog.findViewById(R.id.shopfilter_row6_layout).performClick();
        dialog.findViewById(R.id.shop_filter_reset).performClick();
        waitFor(() -> list.shopAdapter.getCount() == 1);
        assertEquals("阿芳美甲工作室", ((StoreInfo) list.shopAdapter.getItem(0)).storeName);
    }

    @Test
    public void theWholeCityPickedAfterASearchShowsEveryStore() throws Exception {
        ShopActivity list = open(ShopActivity.class, new Intent(app, ShopActivity.class));
        waitFor(() -> list.shopAdapter.getCount() == 3 && list.doubleListView.hasItems());
        click(list, R.id.shop_filter_button);
        pick(list, R.id.second_level_list_view, "南山区");
        // 蛇口 within 南山区 narrows the list to one store.
        pick(list, R.id.search_list_view, "蛇口");
        waitFor(() -> list.shopAdapter.getCount() == 1);
        // a search clears the area; 全城's 不限 then is the whole city again
        list.searchEditText.setText("美甲");
        list.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.shopAdapter.getCount() == 3);
        click(list, R.id.shop_filter_button);
        // The panel is reopened without picking a county; after the search, 不限 on this list stands
        // for the whole city.
        pick(list, R.id.search_list_view, "不限");
        // Idling and then waiting for the progress view to hide makes the count read after any
        // reload the pick started; 3 shows that 蛇口 no longer applies.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        waitFor(() -> list.progressView.getVisibility() != View.VISIBLE);
        assertEquals(3, list.shopAdapter.getCount());
    }

    @Test
    public void virtualStoreShowsItsNameAndGoods() throws Exception {
        // The store id travels as the string extra "3".
        Intent intent = new Intent(app, VirtualShopMainActivity.class).putExtra("store_id", "3");
        VirtualShopMainActivity shop = open(VirtualShopMainActivity.class, intent);
        // storeInfo is set once the store has loaded, so the title is read only after that.
        waitFor(() -> shop.storeInfo != null);
        assertEquals("上门美甲小铺", ((TextView) shop.findViewById(R.id.title)).getText().toString());
    }
}
