/*
 * Hosts a tabbed pager of hot, news and popular post lists, plus two ways to start a post search,
 * both of which open SearchPostResultActivity. A search panel over the pager takes typed keywords,
 * or hot and history words through textListener, and passes them to startSearch. A bottom filter
 * dialog is built once, reused, and reports the chosen tags to onSelected. The soft keyboard is
 * shown and hidden together with the search panel, including across pause, resume and stop.
 */
package com.renretec.manicure.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ActiveEntity;
import com.renretec.manicure.ui.adapter.FragmentViewPagerAdapter;
import com.renretec.manicure.ui.fragment.HotFragment;
import com.renretec.manicure.ui.fragment.NewsFragment;
import com.renretec.manicure.ui.fragment.PopularFragment;
import com.renretec.manicure.ui.view.ActiveSelectedListener;
import com.renretec.manicure.ui.view.CustomSearchHotAndHistoryView;
import com.renretec.manicure.ui.view.FillterWithTypeSelectView;
import com.renretec.manicure.ui.view.PagerSlidingTabStrip;
import com.renretec.manicure.ui.view.viewpager.HomeViewPager;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import com.umeng.analytics.MobclickAgent;

/**
 * 美甲贴
 */
public class BeautyPostActivity extends FragmentActivity
        implements View.OnClickListener, ActiveSelectedListener {

    private FillterWithTypeSelectView   filterView;
    /**
     * Shared by the hot list and the history list, and built with this activity as its argument.
     */
    private BeautyPostTextClickListener textListener = new BeautyPostTextClickListener(
            BeautyPostActivity.this);
    View                                searchPanel;
    EditText                            searchEdit;
    CustomSearchHotAndHistoryView       hotAndHistoryView;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper. Its only use
     * is the delayed keyboard runnable in onResume.
     */
    private Handler                     handler      = new Handler();
    InputMethodManager                  inputMethodManager;
    /**
     * Filter dialog. It is null until the first filter tap and kept afterwards, so later taps only
     * reset and reshow it.
     */
    AlertDialog                         dialog;

    private void initViews() {
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.post_indicator);
        HomeViewPager viewPager = (HomeViewPager) findViewById(R.id.post_viewPager);
        // Pages are added as hot, news, popular, and setCurrentItem(0) below opens on the hot
        // list.
        List<Fragment> lists = new ArrayList<Fragment>();
        lists.add(HotFragment.newInstance());
        lists.add(NewsFragment.newInstance());
        lists.add(PopularFragment.newInstance());

        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(),
                lists, getResources().getStringArray(R.array.home_title));
        viewPager.setAdapter(adapter);
        tabs.setViewPager(viewPager);
        viewPager.setCurrentItem(0);

        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.filter).setOnClickListener(this);

        findViewById(R.id.cancel_search).setOnClickListener(this);
        searchPanel = findViewById(R.id.search_panel);
        searchPanel.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.search_editor);
        searchEdit.setHint(R.string.hint_search_post);
        searchEdit.setOnEditorActionListener(new BeautyPostEditorActionListener(this));

        hotAndHistoryView = (CustomSearchHotAndHistoryView) findViewById(R.id.search_hot_and_history);
        hotAndHistoryView.setMsgType(2);
        hotAndHistoryView.setHotOnItemClickListener(textListener);
        hotAndHistoryView.setHistoryOnItemClickListener(textListener);
    }

    /**
     * Null or empty text is ignored. Otherwise the keyword goes to the result screen under
     * "filter_keywords", while onSelected sends tags under "bundle_search_tags" instead.
     */
    final void startSearch(String text) {
        if (!TextUtils.isEmpty(text)) {
            Bundle bundle = new Bundle();
            bundle.putString("filter_keywords", text);
            NavUtils.startActivityWithBundle(this, SearchPostResultActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the panel and focuses the field, then moves the caret to the end of any
            // existing text. It then forces the keyboard up and starts loading hot words.
            case R.id.search:
                searchPanel.setVisibility(View.VISIBLE);
                searchEdit.requestFocus();
                Editable text = searchEdit.getText();
                if (text instanceof Spannable) {
                    Selection.setSelection((Spannable) text, text.length());
                }
                inputMethodManager.showSoftInput(searchEdit, InputMethodManager.SHOW_FORCED);
                hotAndHistoryView.loadHotWords();
                hotAndHistoryView.startLoading(this);
                break;
            case R.id.cancel_search:
                // INVISIBLE hides the panel but keeps its layout space. onResume and onStop check
                // this visibility to decide whether the keyboard belongs on screen.
                searchPanel.setVisibility(View.INVISIBLE);
                inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                break;
            case R.id.filter:
                showFilterDialog();
                break;
        }
    }

    private void showFilterDialog() {
        // On the first call the dialog is shown before its window is configured. The custom layout
        // is set on that window afterwards, so the views looked up below come from that layout.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(BeautyPostActivity.this).create();
            dialog.show();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog window is full width, content height and pinned to the bottom of the
            // screen, with a bottom window animation.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
            window.setContentView(R.layout.layout_beauty_post_filter_dialog);
            window.setWindowAnimations(R.style.anime_bottom_window);

            dialog.setCanceledOnTouchOutside(true);
            // Gives the staff wrapper the screen height minus the status bar and the large
            // padding, e.g. 1920 - 75 - 30 = 1815 pixels.
            int screenHeight = ScreenUtils.getDisplayMetrics(this).heightPixels - ScreenUtils.getStatusBarHeight(this)
                    - getResources().getDimensionPixelSize(R.dimen.padding_large);
            LinearLayout staffLay = (LinearLayout) window.findViewById(R.id.staff_wrapper);
            staffLay.getLayoutParams().height = screenHeight;
            staffLay.setOnClickListener(new BeautyPostDismissClickListener(this));
            filterView = (FillterWithTypeSelectView) window
                    .findViewById(R.id.filterWithTypeSelectView);
            filterView.setOnFilterListener(this);
            filterView.hideHint();
        } else {
            // Later calls reuse the cached filter view and clear its earlier choices before
            // showing the dialog.
            filterView.resetFilter();
            dialog.show();
        }
    }

    @Override
    public void onSelected(String tags, String country, List<ActiveEntity.Active> actives, int count) {
        // The dialog is closed first. If no tags were chosen nothing else happens; otherwise the
        // count travels with the tags as "bundle_search_tags_size".
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (!TextUtils.isEmpty(tags)) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_search_tags", tags);
            bundle.putInt("bundle_search_tags_size", count);
            NavUtils.startActivityWithBundle(this, SearchPostResultActivity.class, bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_post);
        getWindow().setBackgroundDrawable(null);
        // Needed by onClick and onStop, so it is fetched before initViews wires the click
        // handlers.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // If the search panel was open when the screen paused, the keyboard is brought back after
        // a 200 ms delay through a runnable posted on the handler.
        if (searchPanel.getVisibility() == View.VISIBLE) {
            handler.postDelayed(new BeautyPostKeyboardRunnable(this), 200);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard when the screen stops with the panel open; onResume brings it back.
        if (searchPanel.getVisibility() == View.VISIBLE) {
            inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

}
