/*
 * Drives the discovery side of the app under Robolectric, opening each screen as its caller would,
 * tapping or dragging it like a finger, following the screen it starts and asserting on the texts
 * it shows. The records come from Db; one test adds posts to it before launching, and the city
 * test also reads the request parameters logged to standard error. Waiting is done by polling: the
 * helpers idle the looper and re-check until a condition holds, and on a timeout awaitOn adds the
 * screen, toast and dialog texts to the failure. The helpers at the top list texts, tap banners,
 * tap a title's search and open tutorial rows for several tests.
 */
package com.renretec.manicure.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.DoManicureListInfo;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.ui.activity.BeautyActivity;
import com.renretec.manicure.ui.activity.BeautyLabelActivity;
import com.renretec.manicure.ui.activity.CityListActivity2;
import com.renretec.manicure.ui.activity.CourseActivity;
import com.renretec.manicure.ui.activity.CourseListActivity;
import com.renretec.manicure.ui.activity.DiscoveryActivity;
import com.renretec.manicure.ui.activity.HomeActivity2;
import com.renretec.manicure.ui.activity.OverseasActivity;
import com.renretec.manicure.ui.activity.OverseasListActivity;
import com.renretec.manicure.ui.activity.PostDetailActivity;
import com.renretec.manicure.ui.activity.SearchActivity3;
import com.renretec.manicure.ui.activity.SearchPostResultActivity;
import com.renretec.manicure.ui.activity.SearchTagActivity;
import com.renretec.manicure.ui.activity.ShopsListTest;
import com.renretec.manicure.ui.activity.ShowNailWebViewActivity;
import com.renretec.manicure.ui.activity.StudyNailCourseActivity;
import com.renretec.manicure.ui.activity.StyleListActivity;
import com.renretec.manicure.ui.activity.TopicActivity;
import com.renretec.manicure.ui.activity.TopicPostListActivity;
import com.renretec.manicure.ui.activity.TopicPostListActivity2;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.HorizontalListView;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.TextArrowView;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.storage.SearchHistoryDao;
import com.renretec.manicure.storage.SearchType;
import com.renretec.manicure.util.SearchTagManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Db;

/** The home banners, the city picker, the discover tab, beauty and overseas, courses, style lists and search, each opened as its caller opens it, on the stand-in's records. */
public class DiscoverJobsTest extends BookingTestBase {

    /**
     * Delegates to DiscoverWebTest so both test classes read a screen's texts the same way.
     */
    static List<String> shows(Activity a) {
        return DiscoverWebTest.shows(a);
    }

    /**
     * containsAll makes order and extra texts irrelevant; the joined texts become the wait's label
     * in a timeout message.
     */
    void awaitShown(Activity a, String... texts) throws InterruptedException {
        awaitOn(a.getWindow().getDecorView(), String.join(",", texts), () -> shows(a).containsAll(java.util.Arrays.asList(texts)));
    }

    /** What MainActivity's start does: the bundled search tags, then the server's newer ones. */
    void loadSearchTags() throws InterruptedException {
        // The tags load in the background, so the wait checks both the tag object and its tagList;
        // either may still be null just after loadTags.
        SearchTagManager.getInstance(app).loadTags(app);
        await("search tags", () -> SearchTagManager.getInstance(app).getSearchTag() != null
                && SearchTagManager.getInstance(app).getSearchTag().tagList != null);
    }

    /** Taps each banner image under the view id once they are bound (a list adds its banner header then); the screens they asked for. */
    List<Intent> tapBanners(Activity a, int id) throws Exception {
        // Each round idles 100 ms so the looper runs and a list can add its banner header; the
        // wait ends once any ImageView under the id has a click listener.
        await("banners", () -> {
            idleFor(100);
            return a.findViewById(id) != null && views(a.findViewById(id), ImageView.class).stream().anyMatch(View::hasOnClickListeners);
        });
        // Looked up again after the wait, since the view may only have been added during it.
        View root = a.findViewById(id);
        List<Intent> opened = new ArrayList<>();
        // views walks in layout order, so the intents line up with the banners on screen; images
        // without a click listener are skipped, so the result can be shorter than the image count.
        for (ImageView banner : views(root, ImageView.class)) {
            if (banner.hasOnClickListeners()) {
                press(banner);
                opened.add(nextStarted());
            }
        }
        return opened;
    }

    /** A finger's tap on the right item (the search) of the screen's title view with the given id; the screen it asked for. */
    String tapTitleSearch(Activity a, int titleId) throws Exception {
        // The right item is reached through the DefaultTitleView, so the id must name one, or the
        // cast fails.
        fingerTap(((DefaultTitleView) a.findViewById(titleId)).getRightItemView());
        Intent search = nextStarted();
        // null when the tap started no screen, otherwise the started class's full name.
        return search == null ? null : search.getComponent().getClassName();
    }

    /** A finger's tap on a tutorial row's text, which must be on screen (it was once 0 wide beside the picture). */
    PostDetailActivity tapTutorialText(Activity a, String text) throws Exception {
        // An array, so the lambda can hand back the row it found.
        View[] row = new View[1];
        await("the text of row " + text + " on screen", () -> {
            idleFor(100);
            // Matches on both the row text id and the exact text, so other TextViews with the same
            // words are ignored.
            row[0] = views(a.getWindow().getDecorView(), TextView.class).stream()
                    .filter(t -> t.getId() == R.id.post_content_text && text.contentEquals(t.getText())).findFirst().orElse(null);
            if (row[0] == null) {
                return false;
            }
            // Asks the parents to scroll the row into view before the check; getGlobalVisibleRect
            // then returns false while no part of it is visible, as with a zero-wide view.
            row[0].requestRectangleOnScreen(new Rect(0, 0, row[0].getWidth(), row[0].getHeight()), true);
            idleFor(100);
            return row[0].getGlobalVisibleRect(new Rect());
        });
        fingerTap(row[0]);
        return follow(PostDetailActivity.class);
    }

    @Test
    public void cityListShowsServedCitiesAndPinyinOrderAndReturnsTheChosenCity() throws Exception {
        CityListActivity2 cities = launch(CityListActivity2.class, new Intent(app, CityListActivity2.class));
        awaitShown(cities, "上海市", "成都市", "拉萨市");
        List<String> shown = shows(cities);
        // the served cities (grid) come first; the full list follows in pinyin order under letters
        assertTrue(shown.indexOf("北京市") < shown.indexOf("B"));
        // Pinyin order compares spellings: cheng (成都) before chong (重庆) before guang (广州).
        assertTrue(shown.indexOf("B") < shown.indexOf("成都市"));
        assertTrue(shown.indexOf("成都市") < shown.indexOf("重庆市"));
        assertTrue(shown.indexOf("重庆市") < shown.indexOf("广州市"));
        // the screen is drawn while a finger holds its letter index
        View index = cities.findViewById(R.id.city_letter), screen = index.getRootView();
        int[] at = new int[2];
        index.getLocationInWindow(at);
        // The press lands at the index's horizontal centre, 10 px below its top; the draw happens
        // between down and up, while the press is held.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + index.getWidth() / 2f, at[1] + 10, 0));
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, at[0] + index.getWidth() / 2f, at[1] + 10, 0));
        AbsListView list = (AbsListView) cities.findViewById(R.id.city_list);
        // Position 2 of the list is chosen; the result must carry 成都市 and the screen must finish.
        list.performItemClick(null, 2, 2);
        assertTrue(cities.isFinishing());
        assertEquals("成都市", shadowOf(cities).getResultIntent().getStringExtra("city"));

        // opened again from the home tab's city, a finger's tap on the grid's fourth city; the home's requests then
        // carry its code (the stand-in logs each request's parameters)
        LocationPrefs.getInstance(app).setSelectCity("深圳市");
        HomeActivity2 home = launch(HomeActivity2.class, new Intent(app, HomeActivity2.class));
        fingerTap(home.findViewById(R.id.city_for_scroll));
        // The intent is kept because receiveResult needs the request it answers.
        Intent pick = nextStarted();
        CityListActivity2 again = launch(CityListActivity2.class, pick);
        awaitShown(again, "拉萨市");
        // get() throws if no TextView reads 拉萨市, failing the test at the lookup.
        View lhasa = views(again.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> "拉萨市".contentEquals(t.getText())).findFirst().get();
        fingerTap(lhasa);
        // The finish runs after the tap has been handled, so the looper idles before the check.
        idleFor(600);
        assertTrue(again.isFinishing());
        assertEquals("拉萨市", shadowOf(again).getResultIntent().getStringExtra("city"));
        // Request parameters show up on standard error, so it is swapped for a buffer; finally
        // restores it even when the wait fails.
        PrintStream stderr = System.err;
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        System.setErr(new PrintStream(logged, true));
        try {
            shadowOf(home).receiveResult(pick, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
            // Passes once any logged hot-post request carries the picked city's geoID.
            await("the home's posts asked for with geoID CN5401", () -> logged.toString().lines()
                    .anyMatch(l -> l.contains("/mapi/get_hot_post_list") && l.contains("geoID=CN5401")));
        } finally {
            System.setErr(stderr);
        }
    }

    /** The discover tab's article list opens an article, a post of channel article, with its text. */
    @Test
    public void discoverArticleListOpensAnArticleWithItsContent() throws Exception {
        DiscoveryActivity discover = launch(DiscoveryActivity.class, new Intent(app, DiscoveryActivity.class));
        awaitShown(discover, "冬季美甲流行色");
        View row = views(discover.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> "冬季美甲流行色".contentEquals(t.getText())).findFirst().get();
        // Climbs from the text to the list's direct child, the row whose tap the list handles as
        // an item click.
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        fingerTap(row);
        idleFor(600);
        PostDetailActivity article = follow(PostDetailActivity.class);
        awaitShown(article, "今年冬天最火的五种颜色");
    }

    /** Once the list's end has loaded the second page of articles, an article of the first page opens itself. */
    @Test
    public void discoverArticleOfTheFirstPageOpensAfterTheSecondPageLoads() throws Exception {
        // Each added post gets title 文章i, content 第i篇 and its own create_time.
        for (int i = 1; i <= 20; i++) { // with the two seeded: 21 (the page size) on the first page, 文章1 on the second
            Db.insert("posts", Db.GSON.fromJson("{\"user_id\":2,\"title\":\"文章" + i + "\",\"post_content\":\"第" + i + "篇\","
                    + "\"topic_id\":0,\"post_type\":\"post\",\"channel\":\"article\",\"create_time\":\"2026-11-" + (10 + i)
                    + " 08:00:00\",\"store_id\":0,\"tags\":[],\"image_list\":[{\"file_id\":\"article9\",\"width\":750,\"height\":400}]}",
                    JsonObject.class));
        }
        DiscoveryActivity discover = launch(DiscoveryActivity.class, new Intent(app, DiscoveryActivity.class));
        awaitShown(discover, "冬季美甲流行色");
        AbsListView list = views(discover.getWindow().getDecorView(), AbsListView.class).get(0);
        // Drags up to 80 times, half the list's height each, until 文章1 from the second page shows;
        // awaitShown then fails with the screen's texts if it never does.
        for (int drags = 0; drags < 80 && !shows(discover).contains("文章1"); drags++) {
            fingerDrag(list, list.getHeight() / 2f);
        }
        awaitShown(discover, "文章1");
        // 文章2 is a first-page row; its opening with 第2篇 shows that a first-page row still opens
        // its own post after the second page is appended.
        View row = views(discover.getWindow().getDecorView(), TextView.class).stream()
                .filter(t -> "文章2".contentEquals(t.getText())).findFirst().get();
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        fingerTap(row);
        idleFor(600);
        awaitShown(follow(PostDetailActivity.class), "第2篇");
    }

    @Test
    public void homeBannersAndTopicIconOpenTheirTargetsAndTopicListOpensATopicWithItsPosts() throws Exception {
        LocationPrefs.getInstance(app).setSelectCity("深圳市");
        HomeActivity2 home = launch(HomeActivity2.class, new Intent(app, HomeActivity2.class));
        List<String> opened = new ArrayList<>();
        // Each target is written as class name plus web_url, so a banner without a web_url appears
        // with the text null.
        for (Intent target : tapBanners(home, R.id.home_banner)) {
            opened.add(target.getComponent().getClassName() + " " + target.getStringExtra("web_url"));
        }
        assertTrue(opened.toString(), opened.contains(PostDetailActivity.class.getName() + " null"));
        assertTrue(opened.toString(), opened.contains(ShowNailWebViewActivity.class.getName() + " http://m.nailapp.example/activity/inhome"));
        // The first banner of the activity strip; its page is fetched and must contain 点赞最多.
        Intent activity = tapBanners(home, R.id.img_view_home_huodong_one_banner_one).get(0);
        assertTrue(DiscoverWebTest.fetch(activity.getStringExtra("web_url")).contains("点赞最多"));
        // 话题: topic 6, its posts and the banner of its channel
        press(home.findViewById(R.id.img_view_home_classify_topic));
        TopicPostListActivity2 jobs = follow(TopicPostListActivity2.class);
        awaitShown(jobs, "招聘求职", "南山店招熟练美甲师两名，包食宿");
        // The first banner of the topic's pager gives the jobs page's address.
        assertEquals("http://m.nailapp.example/activity/jobs", tapBanners(jobs, R.id.pagerView).get(0).getStringExtra("web_url"));

        TopicActivity topics = launch(TopicActivity.class, new Intent(app, TopicActivity.class));
        awaitShown(topics, "冬日美甲", "美甲问答", "做完三天就起翘了，求教");
        AdapterView<?> header = views(topics.getWindow().getDecorView(), HorizontalListView.class).get(0);
        // The header row is filled after the reply, so the wait needs at least one item before the
        // click.
        await("topic row", () -> header.getAdapter().getCount() > 0);
        idleFor(600);
        // The item listener is called directly with position 0 and no view, skipping layout of the
        // horizontal row.
        header.getOnItemClickListener().onItemClick(header, null, 0, 0);
        TopicPostListActivity posts = follow(TopicPostListActivity.class);
        awaitShown(posts, "冬日美甲", "新做的猫眼，喜欢吗？");
        // The question post belongs to another topic, so the topic's list must not show it.
        assertFalse(shows(posts).contains("做完三天就起翘了，求教"));
        assertEquals("http://m.nailapp.example/activity/winter", tapBanners(posts, R.id.pagerView).get(0).getStringExtra("web_url"));
    }

    @Test
    public void courseLabelListsItsTutorialsAndACourseOpensWithItsText() throws Exception {
        CourseActivity courses = launch(CourseActivity.class, new Intent(app, CourseActivity.class));
        awaitShown(courses, "法式", "猫眼");
        // the title's search opens the tutorial search, whose rows open by their text
        fingerTap(((DefaultTitleView) courses.findViewById(R.id.title)).getRightItemView());
        StudyNailCourseActivity study = follow(StudyNailCourseActivity.class);
        awaitShown(tapTutorialText(study, "一步步画出立体山茶花"), "一步步画出立体山茶花");
        // The label grid sits inside the fast_label block; position 1 opens the list for 猫眼.
        AdapterView<?> labels = (AdapterView<?>) courses.findViewById(R.id.fast_label).findViewById(R.id.gv_subject);
        labels.performItemClick(null, 1, 1);
        CourseListActivity list = follow(CourseListActivity.class);
        awaitShown(list, "猫眼", "冬季新款冰透猫眼做法");
        // A tutorial without the 猫眼 label is left out of its list.
        assertFalse(shows(list).contains("海绵晕染出自然渐变"));
        awaitShown(tapTutorialText(list, "冬季新款冰透猫眼做法"), "冬季新款冰透猫眼做法");
        // a label that no tutorial has (法式) lists none
        labels.performItemClick(null, 0, 0);
        CourseListActivity none = follow(CourseListActivity.class);
        // Waits until every refresh progress view is hidden, that is until the reply has been
        // shown, before checking the list holds no tutorial.
        await("answer", () -> views(none.getWindow().getDecorView(), RefreshProgressView.class).stream().noneMatch(View::isShown));
        idleFor(100);
        assertFalse(shows(none).contains("冬季新款冰透猫眼做法"));
    }

    @Test
    public void styleListsAreaPanelNarrowsTheGoodsToTheTappedCountysArea() throws Exception {
        LocationPrefs.getInstance(app).setSelectCity("深圳市");
        // order_type 1 is passed as the screen's caller passes it.
        StyleListActivity list = launch(StyleListActivity.class, new Intent(app, StyleListActivity.class).putExtra("order_type", 1));
        awaitShown(list, "不限", "经典法式");
        list.findViewById(R.id.title).performClick(); // the area title opens the panel: 全城, then the counties
        // Picks the county, then an area of that county, in the panel's two lists.
        ShopsListTest.pick(list, R.id.second_level_list_view, "南山区");
        ShopsListTest.pick(list, R.id.search_list_view, "科技园");
        // Narrowed once the area name and its goods show and the goods of the other area are gone.
        await("南山区 科技园's goods", () -> shows(list).containsAll(Arrays.asList("科技园", "渐变粉")) && !shows(list).contains("经典法式"));
    }

    @Test
    public void styleListShowsTheSelectedCitysGoodsOnSaleAndItsFilterNarrowsThem() throws Exception {
        loadSearchTags();
        LocationPrefs.getInstance(app).setSelectCity("深圳市");
        StyleListActivity list = launch(StyleListActivity.class, new Intent(app, StyleListActivity.class).putExtra("order_type", 1));
        awaitShown(list, "不限", "经典法式"); // the area title: no area picked
        assertFalse(shows(list).contains("过季款"));
        // The adapter is read rather than the views, so goods laid out off screen still count.
        Adapter goods = views(list.getWindow().getDecorView(), WaterfallListView.class).get(0).getAdapter();
        // Later counts are checked against this one, so they do not depend on how many goods the
        // city holds.
        int all = goods.getCount();
        // this list (order_type 1) asks for 预约 from its start: no goods of the home-only store
        assertFalse(goodsTitles(goods).contains("山茶花手绘"));
        // filter: a tab per facet and the promotions (活动); only store 1 has red packets
        list.findViewById(R.id.filter).performClick();
        // The dialog's view is kept and used again after each reopening, so the checks rely on the
        // screen showing this same dialog every time.
        View filter = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        await("活动", () -> texts(filter).contains("活动"));
        assertTrue(texts(filter).containsAll(Arrays.asList("按款式", "按颜色", "按场景", "按工艺", "预约", "关注", "重置")));
        fingerTap(filter.findViewWithTag("活动"));
        ViewGroup grids = (ViewGroup) filter.findViewById(R.id.post_filter_grid_reovy);
        // The second cell of the last grid, the promotions tab's grid, per the comment above.
        fingerTap(((ViewGroup) grids.getChildAt(grids.getChildCount() - 1)).getChildAt(1));
        fingerTap(filter.findViewById(R.id.confirm_button));
        // Only store 1 has red packets, so exactly one fewer goods remains.
        await("narrowed", () -> goods.getCount() == all - 1);
        awaitShown(list, "经典法式", "冰透猫眼");
        // two facets (法式, 裸色): the goods carrying both
        list.findViewById(R.id.filter).performClick();
        // Tabs are found by tag, the facet id the screen gives each tab.
        fingerTap(filter.findViewWithTag("1000018")); // 按款式
        fingerTap(((ViewGroup) grids.getChildAt(0)).getChildAt(0));
        fingerTap(filter.findViewWithTag("1000022")); // 按颜色
        fingerTap(((ViewGroup) grids.getChildAt(1)).getChildAt(1));
        fingerTap(filter.findViewById(R.id.confirm_button));
        // Goods with both 法式 and 裸色: two fewer than the whole list.
        await("both facets", () -> goods.getCount() == all - 2);
        awaitShown(list, "经典法式");
        // booking modes, by finger after 重置: 预约 drops the goods of the home-only store, 关注 those of the in-store-only one
        list.findViewById(R.id.filter).performClick();
        fingerTap(filter.findViewById(R.id.fans_reset_button));
        fingerTap(filter.findViewById(R.id.confirm_button));
        // After 重置 all four goods are back, in this order.
        await("重置", () -> goodsTitles(goods).equals(Arrays.asList("经典法式", "冰透猫眼", "山茶花手绘", "渐变粉")));
        list.findViewById(R.id.filter).performClick();
        fingerTap(filter.findViewById(R.id.fans_subscribe_checkbox));
        fingerTap(filter.findViewById(R.id.confirm_button));
        // Ticking 预约 removes the home-only store's 山茶花手绘.
        await("预约", () -> goodsTitles(goods).equals(Arrays.asList("经典法式", "冰透猫眼", "渐变粉")));
        list.findViewById(R.id.filter).performClick();
        // 预约 is ticked from the last round, so this tap clears it before 关注 is ticked.
        fingerTap(filter.findViewById(R.id.fans_subscribe_checkbox));
        fingerTap(filter.findViewById(R.id.follow_tab_fillter_checkbox));
        fingerTap(filter.findViewById(R.id.confirm_button));
        await("关注", () -> goodsTitles(goods).equals(Arrays.asList("经典法式", "冰透猫眼", "山茶花手绘")));
    }

    /** The titles of the goods the list holds, laid out or not. */
    static List<String> goodsTitles(Adapter goods) {
        // Non-goods items in the adapter, such as headers, are skipped.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < goods.getCount(); i++) {
            if (goods.getItem(i) instanceof DoManicureListInfo) {
                titles.add(((DoManicureListInfo) goods.getItem(i)).mShopGoods.title);
            }
        }
        return titles;
    }

    @Test
    public void searchTabsKeepTheirOwnHotWordsAndHistoryAndATypedPostSearchShowsMatchingPosts() throws Exception {
        loadSearchTags();
        // the history store outlives a test's app: this one starts with none
        SearchHistoryDao.getInstance(app).clearByType(SearchType.domanicure);
        SearchHistoryDao.getInstance(app).clearByType(SearchType.beauty_post);
        // The style tab (tab 0) is shown first, with its own hot words.
        SearchActivity3 search = launch(SearchActivity3.class, new Intent(app, SearchActivity3.class));
        awaitShown(search, "热门搜索", "法式美甲");
        // The post tab's hot words replace the style tab's.
        search.findViewById(R.id.tab_title2).performClick();
        awaitShown(search, "热门搜索", "渐变");
        assertFalse(shows(search).contains("法式美甲"));
        EditText input = (EditText) search.findViewById(R.id.search_input);
        // A search of only spaces leaves the screen open.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(search.isFinishing());
        // A real word finishes the screen and starts the post result screen.
        input.setText("猫眼");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        // the word is kept in the post tab's history, not the style tab's; clearing hides it
        awaitShown(search, "搜索历史");
        // The style tab does not show the post tab's history.
        search.findViewById(R.id.tab_title0).performClick();
        assertFalse(shows(search).contains("搜索历史"));
        search.findViewById(R.id.tab_title2).performClick();
        search.findViewById(R.id.tab_view2).findViewById(R.id.serach_clear_history).performClick();
        // The confirm dialog's texts, in layout order.
        assertEquals(Arrays.asList("确定清空搜索历史吗？", "确定", "取消"), texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertFalse(shows(search).contains("搜索历史"));
        // The result screen was started by the search of 猫眼 earlier, not by the clear.
        SearchPostResultActivity result = follow(SearchPostResultActivity.class);
        awaitShown(result, "猫眼", "冬季新款冰透猫眼做法", "新做的猫眼，喜欢吗？");
        // The question post does not match 猫眼.
        assertFalse(shows(result).contains("做完三天就起翘了，求教"));
        // the second button opens the tag filter and says so; the filter's reset has its word
        TextArrowView filterButton = (TextArrowView) result.findViewById(R.id.result_order2);
        assertEquals("筛选", filterButton.getText());
        fingerTap(filterButton);
        View tagFilter = result.findViewById(R.id.filterParamView);
        assertTrue(tagFilter.isShown());
        assertTrue(texts(tagFilter).toString(), texts(tagFilter).containsAll(Arrays.asList("按款式", "重置", "确定")));
        // 按颜色's 红色, then 确定: the posts that also carry 红色
        fingerTap(tagFilter.findViewWithTag("1000022"));
        ViewGroup tagGrids = (ViewGroup) tagFilter.findViewById(R.id.post_filter_grid_reovy);
        // The first cell of the colour grid, 红色.
        fingerTap(((ViewGroup) tagGrids.getChildAt(1)).getChildAt(0));
        fingerTap(tagFilter.findViewById(R.id.confirm_search));
        // With one tag picked the button reads 筛选1, and only posts with both 猫眼 and 红色 stay.
        awaitShown(result, "筛选1", "新做的猫眼，喜欢吗？");
        assertFalse(shows(result).contains("冬季新款冰透猫眼做法"));
        // the tag picker: a tab per facet
        SearchTagActivity tags = launch(SearchTagActivity.class, new Intent(app, SearchTagActivity.class)
                .putExtra("bundle_search_filter_tag", true).putExtra("bundle_search_tags", "猫眼"));
        awaitShown(tags, "猫眼", "款式", "颜色", "场景", "工艺");
    }

    @Test
    public void beautyAndOverseasIconsOpenTheirPostListsAndLabelsAndColoursNarrowThem() throws Exception {
        loadSearchTags();
        HomeActivity2 home = launch(HomeActivity2.class, new Intent(app, HomeActivity2.class));
        home.findViewById(R.id.img_view_home_classify_beauty).performClick();
        BeautyActivity beauty = follow(BeautyActivity.class);
        // labels: the picture posts' tags; hot tab: most liked first
        awaitShown(beauty, "法式", "裸色", "简约的白色法式，适合上班族", "新做的猫眼，喜欢吗？");
        assertTrue(shows(beauty).indexOf("简约的白色法式，适合上班族") < shows(beauty).indexOf("新做的猫眼，喜欢吗？"));
        // The beauty screen's title search opens the post result screen.
        assertEquals(SearchPostResultActivity.class.getName(), tapTitleSearch(beauty, R.id.fragment_title_bar));
        // The second tab lists the question post but not the tutorial.
        fingerTap(beauty.findViewById(R.id.second_tab_layout));
        awaitShown(beauty, "做完三天就起翘了，求教");
        assertFalse(shows(beauty).contains("冬季新款冰透猫眼做法"));
        AdapterView<?> labels = (AdapterView<?>) beauty.findViewById(R.id.gv_subject);
        // Position 1 opens the 裸色 label's posts.
        labels.performItemClick(null, 1, 1);
        BeautyLabelActivity label = follow(BeautyLabelActivity.class);
        awaitShown(label, "裸色", "简约的白色法式，适合上班族");
        assertFalse(shows(label).contains("新做的猫眼，喜欢吗？"));
        assertEquals(SearchPostResultActivity.class.getName(), tapTitleSearch(label, R.id.title_bar));
        // colour picker: confirming with nothing picked keeps the label's own search
        fingerTap(label.findViewById(R.id.third_tab_layout));
        // The popup's content view is kept; the later taps on the third tab reopen this same
        // picker.
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        fingerTap(picker.findViewById(R.id.tag_picker_confirm_btn));
        // Waits for the reload to finish before checking the label's own search is kept.
        await("reload", () -> views(label.findViewById(R.id.container), RefreshProgressView.class).stream()
                .noneMatch(v -> v.isShown()));
        awaitShown(label, "简约的白色法式，适合上班族");
        assertFalse(shows(label).contains("新做的猫眼，喜欢吗？"));
        fingerTap(label.findViewById(R.id.third_tab_layout));
        AdapterView<?> colours = (AdapterView<?>) picker.findViewById(R.id.tag_grid);
        // Item 0 is the all-colours choice, so 红色 comes next, at position 1.
        assertEquals("红色", colours.getAdapter().getItem(1));
        fingerTap(colours.getChildAt(1));
        fingerTap(picker.findViewById(R.id.tag_picker_confirm_btn));
        // With 红色 picked, a red post joins the label's list, and the most-liked order still holds.
        awaitShown(label, "简约的白色法式，适合上班族", "新做的猫眼，喜欢吗？");
        assertTrue(shows(label).indexOf("简约的白色法式，适合上班族") < shows(label).indexOf("新做的猫眼，喜欢吗？"));
        // overseas icon: posts in the three foreign styles; a region narrows them to its style
        home.findViewById(R.id.img_view_home_classify_overseas).performClick();
        OverseasActivity overseas = follow(OverseasActivity.class);
        awaitShown(overseas, "美甲", "教程", "新做的猫眼，喜欢吗？", "温柔的粉色渐变");
        // The French-style post is not among the three foreign styles.
        assertFalse(shows(overseas).contains("简约的白色法式，适合上班族"));
        // Unlike the beauty screens, the overseas title's search opens the general search screen.
        assertEquals(SearchActivity3.class.getName(), tapTitleSearch(overseas, R.id.title_view));
        overseas.findViewById(R.id.ll_korea).performClick();
        OverseasListActivity korea = follow(OverseasListActivity.class);
        // The Korea list keeps its own style only.
        awaitShown(korea, "韩国", "温柔的粉色渐变");
        assertFalse(shows(korea).contains("新做的猫眼，喜欢吗？"));
    }

    @Test
    public void colourPickerSelectsEveryColourAgainAfterItWasCleared() throws Exception {
        loadSearchTags();
        HomeActivity2 home = launch(HomeActivity2.class, new Intent(app, HomeActivity2.class));
        home.findViewById(R.id.img_view_home_classify_beauty).performClick();
        BeautyActivity beauty = follow(BeautyActivity.class);
        awaitShown(beauty, "法式");
        fingerTap(beauty.findViewById(R.id.third_tab_layout));
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        AdapterView<?> colours = (AdapterView<?>) picker.findViewById(R.id.tag_grid);
        // 全部, 清空, then 全部 again: every colour is drawn as picked
        fingerTap(colours.getChildAt(0));
        fingerTap(picker.findViewById(R.id.tag_picker_clear_btn));
        fingerTap(colours.getChildAt(0));
        // Idles so the grid redraws its cells before their text colour is read.
        idleFor(600);
        TextView red = (TextView) colours.getChildAt(1).findViewById(R.id.tag_label);
        assertEquals("红色", red.getText().toString());
        // A picked colour's label is drawn in manicure_red.
        assertEquals(app.getResources().getColor(R.color.manicure_red), red.getCurrentTextColor());
    }
}
