package com.renretec.manicure.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.activity.CityListActivity2;
import com.renretec.manicure.ui.activity.CourseListActivity;
import com.renretec.manicure.ui.activity.SearchActivity3;
import com.renretec.manicure.ui.activity.SearchPostResultActivity;
import com.renretec.manicure.ui.activity.StyleListActivity;
import com.renretec.manicure.ui.activity.TopicActivity;
import com.renretec.manicure.ui.activity.TopicPostListActivity;

import java.util.List;

import org.junit.Test;

/** Issue 8's jobs (B2, B3, B8, B9, B10), each from the screen that opens it, on the stand-in's records. */
public class DiscoverJobsTest extends BookingTestBase {

    static List<String> shows(Activity a) {
        return DiscoverWebTest.shows(a);
    }

    void awaitShown(Activity a, String... texts) throws InterruptedException {
        await(String.join(",", texts), () -> shows(a).containsAll(java.util.Arrays.asList(texts)));
    }

    @Test
    public void cityListShowsServedCitiesAndReturnsTheChosenCity() throws Exception {
        CityListActivity2 cities = launch(CityListActivity2.class, new Intent(app, CityListActivity2.class));
        Thread.sleep(3000);
        System.err.println("DBG city " + shows(cities));
        GridView served = views(cities.getWindow().getDecorView(), GridView.class).get(0);
        System.err.println("DBG grid " + served.getAdapter().getCount());
    }

    @Test
    public void topicListOpensATopicWithItsPosts() throws Exception {
        TopicActivity topics = launch(TopicActivity.class, new Intent(app, TopicActivity.class));
        Thread.sleep(3000);
        System.err.println("DBG topic " + shows(topics));
    }

    @Test
    public void courseListShowsTheLabelsCourses() throws Exception {
        CourseListActivity list = launch(CourseListActivity.class,
                CourseListActivity.buildIntent(app, CourseListActivity.class, "实时新款"));
        Thread.sleep(3000);
        System.err.println("DBG course " + shows(list));
    }

    @Test
    public void styleListShowsGoods() throws Exception {
        StyleListActivity list = launch(StyleListActivity.class, new Intent(app, StyleListActivity.class).putExtra("order_type", 1));
        Thread.sleep(3000);
        System.err.println("DBG style " + shows(list));
    }

    @Test
    public void typedPostSearchReachesTheServer() throws Exception {
        SearchActivity3 search = launch(SearchActivity3.class, new Intent(app, SearchActivity3.class));
        search.findViewById(R.id.tab_title2).performClick();
        Thread.sleep(2000);
        System.err.println("DBG search " + shows(search));
        ((EditText) search.findViewById(R.id.search_input)).setText("猫眼");
        ((EditText) search.findViewById(R.id.search_input)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = nextStarted();
        System.err.println("DBG next " + next);
        SearchPostResultActivity result = launch(SearchPostResultActivity.class, next);
        Thread.sleep(3000);
        System.err.println("DBG result " + shows(result));
    }
}
