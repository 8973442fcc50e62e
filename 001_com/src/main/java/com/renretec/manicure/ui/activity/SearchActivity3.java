/*
 * Search page with four tabs, each pairing a title, a hot-and-history word view and its own tag
 * click listener. Tab 0's view loads its words in initViews, while views 1 to 3 load on their
 * first selection, guarded by the loaded flags. onClick updates currentTab, the input hint, the
 * selected title and the visible view, then slides the indicator from currentOffset to the new
 * tab's slot. The soft keyboard follows the lifecycle: a runnable is posted 200 ms after each
 * resume, and the keyboard is hidden on stop and on back.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.CustomSearchHotAndHistoryView;
import com.renretec.manicure.util.AppUtils;

public class SearchActivity3 extends BaseActivity implements OnClickListener {

    /**
     * Index 0 to 3 of the tab last chosen in onClick; starts at 0 to match tabTitle0 being
     * selected in initViews.
     */
    int currentTab;
    EditText searchInput;
    private View backButton;
    private TextView tabTitle0;
    private TextView tabTitle1;
    private TextView tabTitle2;
    private TextView tabTitle3;
    private ImageView indicator;
    CustomSearchHotAndHistoryView tabView0;
    CustomSearchHotAndHistoryView tabView1;
    CustomSearchHotAndHistoryView tabView2;
    CustomSearchHotAndHistoryView tabView3;
    /**
     * X offset in pixels where the indicator currently rests; each slide starts here and it is
     * then set to the target.
     */
    private int currentOffset;
    /**
     * true means the tab's words have not been loaded yet; the flag is cleared on the first visit
     * so loadHotWords and startLoading run once per tab.
     */
    private boolean loaded1 = true;
    private boolean loaded2 = true;
    private boolean loaded3 = true;
    /**
     * A quarter of the screen width, one slot per tab, set in initIndicator.
     */
    private int indicatorWidth;
    InputMethodManager inputMethodManager;

    /**
     * One listener per tab, each given this activity, serves as both the hot and the history click
     * listener of that tab's view.
     */
    private SearchStyleTagClickListener styleListener = new SearchStyleTagClickListener(this);
    private SearchShopTagClickListener shopListener = new SearchShopTagClickListener(this);
    private SearchPostTagClickListener postListener = new SearchPostTagClickListener(this);
    private SearchUserTagClickListener userListener = new SearchUserTagClickListener(this);
    /**
     * Created with the activity on the main thread; onResume uses it to delay a runnable.
     */
    private Handler handler = new Handler();

    private void initIndicator() {
        indicator = (ImageView) findViewById(R.id.indicator);
        // E.g. a 1080 pixel wide screen gives 270 pixels per tab, so tab 2's slot starts at 540.
        indicator.getLayoutParams().width = AppUtils.getScreenWidth(this) / 4;
        indicatorWidth = AppUtils.getScreenWidth(this) / 4;
    }

    @Override
    protected void initViews() {
        searchInput = (EditText) findViewById(R.id.search_input);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(this);
        tabTitle0 = (TextView) findViewById(R.id.tab_title0);
        tabTitle1 = (TextView) findViewById(R.id.tab_title1);
        tabTitle2 = (TextView) findViewById(R.id.tab_title2);
        tabTitle3 = (TextView) findViewById(R.id.tab_title3);

        // The page starts on tab 0, which is why only tabView0 loads its words here; the other
        // views wait for their tab click.
        tabTitle0.setSelected(true);
        tabTitle0.setOnClickListener(this);
        tabTitle1.setOnClickListener(this);
        tabTitle2.setOnClickListener(this);
        tabTitle3.setOnClickListener(this);

        tabView0 = (CustomSearchHotAndHistoryView) findViewById(R.id.tab_view0);
        tabView1 = (CustomSearchHotAndHistoryView) findViewById(R.id.tab_view1);
        tabView2 = (CustomSearchHotAndHistoryView) findViewById(R.id.tab_view2);
        tabView3 = (CustomSearchHotAndHistoryView) findViewById(R.id.tab_view3);

        tabView0.setHotOnItemClickListener(styleListener);
        tabView0.setHistoryOnItemClickListener(styleListener);
        tabView0.loadHotWords();
        tabView0.startLoading(this);

        tabView1.setHotOnItemClickListener(shopListener);
        tabView1.setHistoryOnItemClickListener(shopListener);
        tabView2.setHotOnItemClickListener(postListener);
        tabView2.setHistoryOnItemClickListener(postListener);
        tabView3.setHotOnItemClickListener(userListener);
        tabView3.setHistoryOnItemClickListener(userListener);

        searchInput.setOnEditorActionListener(new SearchTabEditorActionListener(this));
        searchInput.requestFocus();
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_title0: {
                currentTab = 0;
                searchInput.setHint(R.string.search_for_designs);
                tabTitle0.setSelected(true);
                tabTitle1.setSelected(false);
                tabTitle2.setSelected(false);
                tabTitle3.setSelected(false);
                tabView0.setVisibility(View.VISIBLE);
                tabView1.setVisibility(View.GONE);
                tabView2.setVisibility(View.GONE);
                tabView3.setVisibility(View.GONE);

                // targetX is the tab index times indicatorWidth; fillAfter keeps the indicator at
                // the end position after the 250 ms slide, because the animation does not move the
                // view's layout.
                int targetX = indicatorWidth * 0;
                TranslateAnimation animation = new TranslateAnimation(currentOffset, targetX, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(250);
                indicator.startAnimation(animation);
                currentOffset = targetX;
            }
                break;
            case R.id.tab_title1: {
                currentTab = 1;
                searchInput.setHint(R.string.search_for_shops);
                tabTitle0.setSelected(false);
                tabTitle1.setSelected(true);
                tabTitle2.setSelected(false);
                tabTitle3.setSelected(false);
                tabView0.setVisibility(View.GONE);
                tabView1.setVisibility(View.VISIBLE);
                tabView2.setVisibility(View.GONE);
                tabView3.setVisibility(View.GONE);
                // The flag is cleared before loading, so a repeat click on this tab skips the
                // load.
                if (loaded1) {
                    loaded1 = false;
                    tabView1.loadHotWords();
                    tabView1.startLoading(this);
                }
                int targetX = indicatorWidth * 1;
                TranslateAnimation animation = new TranslateAnimation(currentOffset, targetX, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(250);
                indicator.startAnimation(animation);
                currentOffset = targetX;
            }
                break;
            case R.id.tab_title2: {
                currentTab = 2;
                searchInput.setHint(R.string.search_for_posts);
                tabTitle0.setSelected(false);
                tabTitle1.setSelected(false);
                tabTitle2.setSelected(true);
                tabTitle3.setSelected(false);
                tabView0.setVisibility(View.GONE);
                tabView1.setVisibility(View.GONE);
                tabView2.setVisibility(View.VISIBLE);
                tabView3.setVisibility(View.GONE);

                if (loaded2) {
                    loaded2 = false;
                    tabView2.loadHotWords();
                    tabView2.startLoading(this);
                }
                int targetX = indicatorWidth * 2;
                TranslateAnimation animation = new TranslateAnimation(currentOffset, targetX, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(250);
                indicator.startAnimation(animation);
                currentOffset = targetX;
            }
                break;
            case R.id.tab_title3: {
                currentTab = 3;
                searchInput.setHint(R.string.search_for_friends);
                tabTitle0.setSelected(false);
                tabTitle1.setSelected(false);
                tabTitle2.setSelected(false);
                tabTitle3.setSelected(true);

                tabView0.setVisibility(View.GONE);
                tabView1.setVisibility(View.GONE);
                tabView2.setVisibility(View.GONE);
                tabView3.setVisibility(View.VISIBLE);

                if (loaded3) {
                    loaded3 = false;
                    tabView3.loadHotWords();
                    tabView3.startLoading(this);
                }
                int targetX = indicatorWidth * 3;
                TranslateAnimation animation = new TranslateAnimation(currentOffset, targetX, 0, 0);
                animation.setFillAfter(true);
                animation.setDuration(250);
                indicator.startAnimation(animation);
                currentOffset = targetX;
            }
                break;
            case R.id.back_button:
                finish();
                // Hides the keyboard through the input's window token; finish only requests
                // closing, so the window still exists at this point.
                inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search2);
        // Fetched before initViews and kept for back clicks and onStop.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        // Sets the indicator to a quarter of the screen width before any tab click can read
        // indicatorWidth.
        initIndicator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs SoftInputShowRunnable 200 ms after each resume on the main-thread handler.
        handler.postDelayed(new SoftInputShowRunnable(this), 200);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard whenever the page stops, so it does not stay up over the next screen.
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

}
