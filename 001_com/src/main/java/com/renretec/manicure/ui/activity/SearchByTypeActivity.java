/*
 * Search page with two types, post and user, chosen by two tab buttons and a ViewPager. Each type
 * has a ListView of past search terms read from SearchHistoryDao and shown through a
 * RemovableTagAdapter with remove and item click listeners. searchType records the chosen type:
 * tab clicks change it and call selectTab, and onResume reloads only that type's history. A
 * confirm dialog backs the delete-all action, and an OK result for request 229 closes the page.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.renretec.manicure.R;
import com.renretec.manicure.storage.SearchHistoryDao;
import com.renretec.manicure.storage.SearchType;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.RemovableTagAdapter;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.SearchMultiView;
import com.renretec.manicure.util.InputMethodHelper;

import java.util.ArrayList;

public class SearchByTypeActivity extends BaseActivity implements OnClickListener {

    /** 选项卡 */
    Button[] tabButtons;
    private ViewPager viewPager;
    private SearchMultiView searchView;
    /** 搜索输入框 */
    EditText searchInput;

    /** PagerAdapter */
    private SearchByTypePagerAdapter pagerAdapter;

    /**
     * Obtained in onCreate before initViews, which reads both histories from it straight away.
     */
    SearchHistoryDao searchHistoryDao;
    ListView postList;
    ListView userList;
    RemovableTagAdapter postAdapter;
    RemovableTagAdapter userAdapter;
    ArrayList<String> postHistory;
    ArrayList<String> userHistory;
    /** 当前页面搜索类型 */
    SearchType searchType = SearchType.post;

    /** 未选择状态背景图 */
    private int[] normalBackgrounds = new int[] { R.drawable.search_tab_background_normal, R.drawable.search_tab_background_normal_right };
    /** 选择状态背景图 */
    private int[] selectedBackgrounds = new int[] { R.drawable.search_tab_background_selected, R.drawable.search_tab_background_selected_right };

    /**
     * Created at field initialization with this activity, before any view exists.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new SearchByTypePageListener(this);

    /**
     * Gives the tab at position white text and its selected background and every other tab the
     * normal look, then scrolls the pager there with animation; position must be 0 or 1 to index
     * the background arrays.
     */
    void selectTab(int position) {
        for (int k = 0; k < tabButtons.length; k++) {
            if (k == position) {
                tabButtons[k].setTextColor(Color.WHITE);
                tabButtons[k].setBackgroundResource(selectedBackgrounds[k]);
            } else {
                tabButtons[k].setTextColor(getResources().getColor(R.color.register_text_selected));
                tabButtons[k].setBackgroundResource(normalBackgrounds[k]);
            }
        }
        viewPager.setCurrentItem(position, true);
    }

    /**
     * Public with a View parameter, the shape Android needs for a layout onClick handler; the
     * dialog listener receives both the activity and the dialog.
     */
    public void deleteAll(View v) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setListener(new SearchByTypeDialogListener(this, confirmDialog));
        confirmDialog.show();
        confirmDialog.setTitle(getString(R.string.confirm_delete_all));
    }

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        searchView = (SearchMultiView) findViewById(R.id.search);
        searchView.setEditEnable(true);
        searchInput = searchView.getEditText();
        searchInput.requestFocus();
        tabButtons = new Button[] { (Button) findViewById(R.id.tab_post), (Button) findViewById(R.id.tab_user) };
        for (int i = 0; i < tabButtons.length; i++) {
            tabButtons[i].setOnClickListener(this);
        }
        pagerAdapter = new SearchByTypePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);

        postList = new ListView(this);
        userList = new ListView(this);
        Drawable drawable = getResources().getDrawable(R.drawable.search_history_tag_divider);
        postList.setDivider(drawable);
        userList.setDivider(drawable);

        // Both histories are read here, relying on the DAO already being set in onCreate.
        postHistory = searchHistoryDao.getHistory(SearchType.post);
        postAdapter = new RemovableTagAdapter(this, postHistory);
        postList.setAdapter(postAdapter);
        postAdapter.setOnRemoveListener(new SearchPostTagRemoveListener(this));
        postList.setOnItemClickListener(new SearchPostTagItemClickListener(this));

        userHistory = searchHistoryDao.getHistory(SearchType.user);
        userAdapter = new RemovableTagAdapter(this, userHistory);
        userList.setAdapter(userAdapter);
        userAdapter.setOnRemoveListener(new SearchUserTagRemoveListener(this));
        userList.setOnItemClickListener(new SearchUserTagItemClickListener(this));

        searchInput.setOnEditorActionListener(new SearchByTypeEditorListener(this));

    }

    @Override
    public String getPageName() {
        return SearchByTypeActivity.class.getSimpleName();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request 229 is handled; an OK result closes this page too, and any other code
            // is ignored.
            case 229:
              if (resultCode == Activity.RESULT_OK) {
                  finish();
              }
              break;
            default:
                break;
        }
    }

    /**
     * Also shaped as a layout onClick handler; it simply closes the page.
     */
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_post:
                searchType = SearchType.post;
                selectTab(0);
                break;
            case R.id.tab_user:
                searchType = SearchType.user;
                selectTab(1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_type);
        searchHistoryDao = SearchHistoryDao.getInstance(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Toggles the keyboard through InputMethodHelper on every resume.
        InputMethodHelper.getInstance(this).toggleKeyboard();
        // Only the chosen type's list is reloaded from the DAO; the other adapter keeps the items
        // it had.
        switch (searchType) {
            case post:
                postHistory = searchHistoryDao.getHistory(SearchType.post);
                postAdapter.setItems(postHistory);
                break;
            case user:
                userHistory = searchHistoryDao.getHistory(SearchType.user);
                userAdapter.setItems(userHistory);
                break;
            default:
                break;
        }
    }

}
