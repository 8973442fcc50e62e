package com.renretec.manicure.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.activity.BeautyActivity;
import com.renretec.manicure.ui.activity.BeautyLabelActivity;
import com.renretec.manicure.ui.activity.CityListActivity2;
import com.renretec.manicure.ui.activity.CourseListActivity;
import com.renretec.manicure.ui.activity.HomeActivity2;
import com.renretec.manicure.ui.activity.OverseasActivity;
import com.renretec.manicure.ui.activity.OverseasListActivity;
import com.renretec.manicure.ui.activity.SearchActivity3;
import com.renretec.manicure.ui.activity.SearchPostResultActivity;
import com.renretec.manicure.ui.activity.StyleListActivity;
import com.renretec.manicure.ui.activity.TopicActivity;
import com.renretec.manicure.ui.activity.TopicPostListActivity;
import com.renretec.manicure.ui.view.HorizontalListView;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.util.SearchTagManager;

import java.util.List;

import org.junit.Test;

/** Issue 8's jobs B2, B3, B4, B8, B9, B10, each opened as its caller opens it, on the stand-in's records. */
public class DiscoverJobsTest extends BookingTestBase {

    static List<String> shows(Activity a) {
        return DiscoverWebTest.shows(a);
    }

    void awaitShown(Activity a, String... texts) throws InterruptedException {
        await(String.join(",", texts), () -> shows(a).containsAll(java.util.Arrays.asList(texts)));
    }

    @Test
    public void cityListShowsServedCitiesAndPinyinOrderAndReturnsTheChosenCity() throws Exception {
        CityListActivity2 cities = launch(CityListActivity2.class, new Intent(app, CityListActivity2.class));
        awaitShown(cities, "上海", "成都");
        List<String> shown = shows(cities);
        // the served cities (grid) come first; the full list follows in pinyin order under letters
        assertTrue(shown.indexOf("北京") < shown.indexOf("B"));
        assertTrue(shown.indexOf("B") < shown.indexOf("成都"));
        assertTrue(shown.indexOf("成都") < shown.indexOf("重庆"));
        assertTrue(shown.indexOf("重庆") < shown.indexOf("广州"));
        AbsListView list = (AbsListView) cities.findViewById(R.id.city_list);
        list.performItemClick(null, 2, 2);
        assertTrue(cities.isFinishing());
        assertEquals("成都", shadowOf(cities).getResultIntent().getStringExtra("city"));
    }

    @Test
    public void topicListOpensATopicWithItsPosts() throws Exception {
        TopicActivity topics = launch(TopicActivity.class, new Intent(app, TopicActivity.class));
        awaitShown(topics, "冬日美甲", "美甲问答", "做完三天就起翘了，求教");
        AdapterView<?> header = views(topics.getWindow().getDecorView(), HorizontalListView.class).get(0);
        header.getOnItemClickListener().onItemClick(header, null, 0, 0);
        TopicPostListActivity posts = follow(TopicPostListActivity.class);
        awaitShown(posts, "冬日美甲", "新做的猫眼，喜欢吗？");
        assertFalse(shows(posts).contains("做完三天就起翘了，求教"));
    }

    @Test
    public void courseLabelListsItsTutorialsNewestFirst() throws Exception {
        CourseListActivity list = launch(CourseListActivity.class,
                CourseListActivity.buildIntent(app, CourseListActivity.class, "实时新款"));
        awaitShown(list, "实时新款", "冬季新款冰透猫眼做法", "一步步画出立体山茶花");
        List<String> shown = shows(list);
        assertTrue(shown.indexOf("冬季新款冰透猫眼做法") < shown.indexOf("一步步画出立体山茶花"));
    }

    @Test
    public void styleListShowsTheSelectedCitysGoodsOnSale() throws Exception {
        LocationPrefs.getInstance(app).setSelectCity("深圳市");
        StyleListActivity list = launch(StyleListActivity.class, new Intent(app, StyleListActivity.class).putExtra("order_type", 1));
        awaitShown(list, "华强北", "经典法式");
        assertFalse(shows(list).contains("过季款"));
    }

    @Test
    public void typedPostSearchReachesTheServerAndShowsMatchingPosts() throws Exception {
        SearchTagManager.getInstance(app).loadTags(app);
        await("search tags", () -> SearchTagManager.getInstance(app).getSearchTag() != null
                && SearchTagManager.getInstance(app).getSearchTag().tagList != null);
        SearchActivity3 search = launch(SearchActivity3.class, new Intent(app, SearchActivity3.class));
        search.findViewById(R.id.tab_title2).performClick();
        EditText input = (EditText) search.findViewById(R.id.search_input);
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(search.isFinishing());
        input.setText("猫眼");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(search.isFinishing());
        SearchPostResultActivity result = follow(SearchPostResultActivity.class);
        awaitShown(result, "猫眼", "冬季新款冰透猫眼做法", "新做的猫眼，喜欢吗？");
        assertFalse(shows(result).contains("做完三天就起翘了，求教"));
    }

    @Test
    public void beautyAndOverseasIconsOpenTheirPostListsAndLabelsAndColoursNarrowThem() throws Exception {
        SearchTagManager.getInstance(app).loadTags(app);
        await("search tags", () -> SearchTagManager.getInstance(app).getSearchTag() != null
                && SearchTagManager.getInstance(app).getSearchTag().tagList != null);
        HomeActivity2 home = launch(HomeActivity2.class, new Intent(app, HomeActivity2.class));
        home.findViewById(R.id.img_view_home_classify_beauty).performClick();
        BeautyActivity beauty = follow(BeautyActivity.class);
        // labels: the picture posts' tags; hot tab: most liked first
        awaitShown(beauty, "法式", "裸色", "简约的白色法式，适合上班族", "新做的猫眼，喜欢吗？");
        assertTrue(shows(beauty).indexOf("简约的白色法式，适合上班族") < shows(beauty).indexOf("新做的猫眼，喜欢吗？"));
        beauty.findViewById(R.id.second_tab_layout).performClick();
        awaitShown(beauty, "做完三天就起翘了，求教");
        assertFalse(shows(beauty).contains("冬季新款冰透猫眼做法"));
        AdapterView<?> labels = (AdapterView<?>) beauty.findViewById(R.id.gv_subject);
        labels.performItemClick(null, 1, 1);
        BeautyLabelActivity label = follow(BeautyLabelActivity.class);
        awaitShown(label, "裸色", "简约的白色法式，适合上班族");
        assertFalse(shows(label).contains("新做的猫眼，喜欢吗？"));
        // colour picker: confirming with nothing picked keeps the label's own search
        label.findViewById(R.id.third_tab_layout).performClick();
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        picker.findViewById(R.id.tag_picker_confirm_btn).performClick();
        await("reload", () -> views(label.findViewById(R.id.container), RefreshProgressView.class).stream()
                .noneMatch(v -> v.isShown()));
        awaitShown(label, "简约的白色法式，适合上班族");
        assertFalse(shows(label).contains("新做的猫眼，喜欢吗？"));
        label.findViewById(R.id.third_tab_layout).performClick();
        AdapterView<?> colours = (AdapterView<?>) picker.findViewById(R.id.tag_grid);
        assertEquals("红色", colours.getAdapter().getItem(1));
        colours.performItemClick(null, 1, 1);
        picker.findViewById(R.id.tag_picker_confirm_btn).performClick();
        awaitShown(label, "简约的白色法式，适合上班族", "新做的猫眼，喜欢吗？");
        assertTrue(shows(label).indexOf("简约的白色法式，适合上班族") < shows(label).indexOf("新做的猫眼，喜欢吗？"));
        // overseas icon: posts in the three foreign styles; a region narrows them to its style
        home.findViewById(R.id.img_view_home_classify_overseas).performClick();
        OverseasActivity overseas = follow(OverseasActivity.class);
        awaitShown(overseas, "美甲", "教程", "新做的猫眼，喜欢吗？", "温柔的粉色渐变");
        assertFalse(shows(overseas).contains("简约的白色法式，适合上班族"));
        overseas.findViewById(R.id.ll_korea).performClick();
        OverseasListActivity korea = follow(OverseasListActivity.class);
        awaitShown(korea, "韩国", "温柔的粉色渐变");
        assertFalse(shows(korea).contains("新做的猫眼，喜欢吗？"));
    }
}
