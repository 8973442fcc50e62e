/*
 * Lists stored post-search history of type beauty_post in a removable list under a search field.
 * Item taps, removals, editor actions and the back button are each handled by a listener built
 * with this activity. The history comes from SearchHistoryDao, which is read once in initViews and
 * again on every resume.
 */
package com.renretec.manicure.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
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

/**
 * 美甲贴子搜索
 */
public class BeautyPostSearchActivity extends BaseActivity {
    /**
     * Current history list; it is replaced on each resume and handed to the adapter.
     */
    ArrayList<String>    history;
    RemovableTagAdapter adapter;
    SearchHistoryDao    searchHistoryDao;

    EditText            editText;
    private ListView    listView;
    private SearchMultiView searchView;

    /**
     * Takes a View, so it can serve as a click handler. It asks for confirmation through a dialog
     * whose listener also receives the dialog itself, and the title is set only after show().
     */
    public void deleteAll(View v) {
        final ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setListener(new BeautyPostSearchDialogListener(this, confirmDialog));
        confirmDialog.show();
        confirmDialog.setTitle(getString(R.string.confirm_delete));
    }

    @Override
    protected void initViews() {
        searchView = (SearchMultiView) findViewById(R.id.search_input);
        searchView.setEditEnable(true);
        editText = searchView.getEditText();
        editText.requestFocus();
        editText.setHint(getString(R.string.beautystylist_search));
        listView = (ListView) findViewById(R.id.listview);
        Drawable mDivider = getResources().getDrawable(R.drawable.divider_drawable);
        listView.setDivider(mDivider);
        // searchHistoryDao must already be set here, which is why onCreate fetches it before
        // calling initViews.
        history = searchHistoryDao.getHistory(SearchType.beauty_post);
        adapter = new RemovableTagAdapter(this, history);
        listView.setAdapter(adapter);
        adapter.setOnRemoveListener(new BeautyPostSearchItemListener(this));
        listView.setOnItemClickListener(new BeautyPostSearchItemClickListener(this));
        editText.setOnEditorActionListener(new BeautyPostSearchEditorActionListener(this));
        findViewById(R.id.back).setOnClickListener(new BeautyPostSearchCloseListener(this));
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beauty_post_search);
        searchHistoryDao = SearchHistoryDao.getInstance(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        InputMethodHelper.getInstance(this).toggleKeyboard();
        // The adapter is null only if initViews has not run; otherwise the history is reread and
        // pushed into it.
        if (adapter != null) {
            history = searchHistoryDao.getHistory(SearchType.beauty_post);
            adapter.setItems(history);
        }
    }

}
