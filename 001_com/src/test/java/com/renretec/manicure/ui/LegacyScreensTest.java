/*
 * Tests that start screens directly with their own intents, wait for asynchronously loaded text,
 * then act them out by clicks, finger taps or a dispatched pull gesture, and check the next
 * started intent or the result handed back. Waits poll through await and awaitText, and the clock
 * is advanced with idleFor so that posted work and layout can run. Some state outlives a single
 * launch: the guide test expects its second launch to skip the guide, and the style-list test sets
 * the city in LocationPrefs and relies on SearchTagManager keeping its tags for the whole process.
 */
package com.renretec.manicure.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.InformationChannelEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.ui.activity.CityListActivity;
import com.renretec.manicure.ui.activity.DiscoverActivity;
import com.renretec.manicure.ui.activity.DoManicureListActivity2;
import com.renretec.manicure.ui.activity.HomeActivity;
import com.renretec.manicure.ui.activity.InformationListActivity;
import com.renretec.manicure.ui.activity.SearchActivity2;
import com.renretec.manicure.ui.activity.SearchPostResultActivity;
import com.renretec.manicure.ui.activity.ShopMainActivity;
import com.renretec.manicure.ui.activity.YESettingPassword;
import com.renretec.manicure.ui.adapter.GuidePagerAdapter;
import com.renretec.manicure.ui.view.InformationView2;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.util.SearchTagManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Other versions' screens, which nothing in this version starts, started as their own callers would. */
public class LegacyScreensTest extends StartTestBase {

    static void awaitText(Activity a, String text) throws InterruptedException {
        // texts returns a list of whole strings, so contains needs one view whose text equals the
        // argument exactly, not a substring of it.
        await(text, () -> texts(a.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void olderLauncherShowsTheGuideOnFirstRunThenMain() throws Exception {
        // Uses the launcher intent but aims it at PreparePage, so the screen starts just as it
        // would from the launcher.
        PreparePage page = launch(PreparePage.class, launcherIntent().setClass(app, PreparePage.class));
        ViewPager guide = (ViewPager) page.findViewById(R.id.guide_viewpagers);
        await("guide pages", () -> {
            // Each poll moves the clock 100 ms, so delayed work such as showing the guide can run
            // between checks.
            idleFor(100);
            return guide.getVisibility() == View.VISIBLE && guide.getAdapter().getCount() == 5;
        });
        // Index 4 is the last of the five guide pages, the one that holds the start button.
        guide.setCurrentItem(4);
        assertTrue(texts(guide).contains("立即体验"));
        press(guide.findViewById(R.id.guide_startbtn));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A later start skips the guide: the splash leads to MainActivity.
        launch(PreparePage.class, launcherIntent().setClass(app, PreparePage.class));
        // Advances the clock 1600 ms before checking, and by then this second launch has started
        // MainActivity without showing the guide.
        idleFor(1600);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void olderHomeShowsTheHotPosts() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        awaitText(home, "经典法式");
        press(home.findViewById(R.id.iv_search));
        assertEquals(SearchActivity2.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void olderDiscoverShowsTopicsAndChannels() throws Exception {
        DiscoverActivity discover = launch(DiscoverActivity.class, new Intent(app, DiscoverActivity.class));
        awaitText(discover, "冬日美甲");
        InformationView2 channels = (InformationView2) discover.findViewById(R.id.home_discover_information_view);
        // Waits until the channel view has built its image array and filled at least its second
        // slot, so the images exist before one is pressed.
        await("channel images", () -> channels.getImageViews() != null && channels.getImageViews()[1] != null);
        press(channels.getImageViews()[0]);
        Intent open = nextStarted();
        assertEquals(InformationListActivity.class.getName(), open.getComponent().getClassName());
        // The channel travels as a Serializable extra, and its title identifies which channel
        // image was pressed.
        assertEquals("美甲资讯", ((InformationChannelEntity.Channel) open.getSerializableExtra("channel_entity")).channelTitle);
    }

    @Test
    public void olderDiscoverShowsTheChannelsAgainAfterAPull() throws Exception {
        DiscoverActivity discover = launch(DiscoverActivity.class, new Intent(app, DiscoverActivity.class));
        awaitText(discover, "冬日美甲");
        InformationView2 channels = (InformationView2) discover.findViewById(R.id.home_discover_information_view);
        await("channel images", () -> channels.getImageViews() != null && channels.getImageViews()[1] != null);
        // This array is kept so a reload can be spotted by identity: a refreshed view sets a new
        // array.
        ImageView[] first = channels.getImageViews();
        // a finger's slow pull down the list, a frame between its moves (the pull header grows as it is laid out)
        ListView list = ((RefreshListViewContainer) discover.findViewById(R.id.container_view)).getListView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        for (int i = 0; i <= 12; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // There are 13 events, DOWN at step 0, UP at step 12 and MOVE in between, 50 ms apart;
            // y grows 30 px a step up to 300 px at step 10 and then holds. They go to the root
            // view so that any parent which intercepts the pull sees them.
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, i * 50, action, at[0] + 20, at[1] + 20 + 30 * Math.min(i, 10), 0));
            idleFor(50);
        }
        // The != check compares references, so it passes only once the pull has put in a new image
        // array.
        await("channel images again", () -> channels.getImageViews() != first && channels.getImageViews()[1] != null);
        settleScreens();
        // the images the pull loaded are the ones on screen: a tap on one opens its channel
        fingerTap(channels.getImageViews()[0]);
        Intent open = nextStarted();
        // The null check turns a missing intent into a failed equality check on null rather than a
        // NullPointerException.
        assertEquals(InformationListActivity.class.getName(), open == null ? null : open.getComponent().getClassName());
    }

    @Test
    public void olderSearchShowsHotWordsThatSearchPosts() throws Exception {
        SearchActivity2 search = launch(SearchActivity2.class, new Intent(app, SearchActivity2.class));
        awaitText(search, "法式");
        AdapterView<?> grid = (AdapterView<?>) search.findViewById(R.id.home_grid_view);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent results = nextStarted();
        assertEquals(SearchPostResultActivity.class.getName(), results.getComponent().getClassName());
        // The hot word in grid cell 0 must come through unchanged as the filter_keywords extra.
        assertEquals(grid.getItemAtPosition(0), results.getStringExtra("filter_keywords"));
    }

    @Test
    public void olderStyleAndStoreListsShowTheCitysStylesAndStores() throws Exception {
        LocationPrefs.getInstance(app).setCity("深圳");
        // MainActivity loads the search tags that the filter panels list, once a process.
        if (SearchTagManager.getInstance(app).getSearchTag() == null) {
            SearchTagManager.getInstance(app).loadTags(app);
        }
        await("search tags", () -> SearchTagManager.getInstance(app).getSearchTag() != null
                && SearchTagManager.getInstance(app).getSearchTag().tagList != null);
        DoManicureListActivity2 list = launch(DoManicureListActivity2.class, new Intent(app, DoManicureListActivity2.class));
        awaitText(list, "经典法式");
        // the filter panel's rows below its tags: check boxes that carry no word, and the footer's 确定 and 重置
        fingerTap(list.findViewById(R.id.ll_filter_view));
        ListView panel = BookingTestBase.views(list.findViewById(R.id.ll_domanicure_filter_view), ListView.class).get(0);
        List<String> rows = new ArrayList<String>();
        // Starts at row 1 to skip the tag row; getView with a null convertView inflates a fresh
        // view for each row, and texts gathers the words it shows.
        for (int i = 1; i < panel.getCount(); i++) {
            rows.addAll(texts(panel.getAdapter().getView(i, null, panel)));
        }
        // Comparing the joined list checks both the words and their order, and proves the check
        // boxes carry no text of their own.
        assertEquals("[到店预约, 上门服务, 确定, 重置]", rows.toString());
        press(list.findViewById(R.id.tv_manicurists_tab));
        // Page 1 of the pager's GuidePagerAdapter is the store list, shown after the tab is
        // pressed.
        View stores = ((GuidePagerAdapter) ((ViewPager) list.findViewById(R.id.vp_main_viewpager)).getAdapter()).getView(1);
        ListView storeList = ((RefreshListViewContainer) stores.findViewById(R.id.lc_container_list)).getListView();
        // Waits until position 1 holds a StoreInfo, meaning the stores have loaded past whatever
        // occupies position 0.
        await("stores", () -> storeList.getCount() > 1 && storeList.getItemAtPosition(1) instanceof StoreInfo);
        // Clicks position 1 with id 1 and no row view; the opened shop is identified by the
        // StoreInfo extra it carries.
        storeList.performItemClick(null, 1, 1);
        Intent shop = nextStarted();
        assertEquals(ShopMainActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("阿芳美甲工作室", ((StoreInfo) shop.getSerializableExtra("store_info")).storeName);
    }

    @Test
    public void payPasswordScreenClosesFromItsTitlesBackPicture() throws Exception {
        BookingJobsTest.backPictureCloses(launch(YESettingPassword.class, new Intent(app, YESettingPassword.class)));
    }

    @Test
    public void olderCityListHandsBackTheTappedCity() throws Exception {
        CityListActivity cities = launch(CityListActivity.class, new Intent(app, CityListActivity.class));
        ListView list = (ListView) cities.findViewById(R.id.listview);
        // More than two entries shows the city list has loaded beyond its first rows.
        await("cities", () -> list.getAdapter().getCount() > 2);
        awaitText(cities, "北京市");
        list.performItemClick(null, 1, 1);
        assertEquals("北京市", shadowOf(cities).getResultIntent().getStringExtra("city"));
        // Besides handing the city back in the result, the tap stores it in LocationPrefs as the
        // selected city.
        assertEquals("北京市", LocationPrefs.getInstance(app).getSelectCity());
        assertTrue(cities.isFinishing());
    }
}
