/*
 * Shows a titled screen of tagged posts that switches between a hot list and a news list in one
 * container. The title and the starting selected tags come from the intent built by createIntent,
 * are read in onCreate, and reach both fragments through one shared argument bundle. The tab view
 * calls back into onShow, onHide and onDismiss. The first two swap the visible fragment through
 * showFragment, and the third opens a tag picker popup below the tabs. New selections come back
 * through updateTags, which pushes them into both fragments and reloads only the visible one.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseFragmentActivity;
import com.renretec.manicure.ui.fragment.HotFragment;
import com.renretec.manicure.ui.fragment.NewsFragment;
import com.renretec.manicure.ui.tagpicker.SearchTagPopup;
import com.renretec.manicure.ui.view.BeautyTabView;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.PopupActionListener;
import com.renretec.manicure.util.SearchTagIcons;

import java.util.ArrayList;
import java.util.Map;

/**
 * 美甲标签
 */
public class BeautyLabelActivity extends BaseFragmentActivity implements PopupActionListener {

    private String                pageName         = BeautyLabelActivity.class.getSimpleName().toString();

    /**
     * Selected tags from the intent. The list starts empty and is handed to both fragments as the
     * "tag_list" argument, so it must be filled before initFragments runs.
     */
    private ArrayList<String>     tagList          = new ArrayList<String>();

    /**
     * Holds the fragment last passed to showFragment; updateTags uses its type to decide which
     * reload to run.
     */
    private Fragment              currentFragment;

    private HotFragment           hotFragment;

    private NewsFragment          newsFragment;

    private FragmentManager       fragmentManager;

    private String                title;

    private LinearLayout          fragmentContainer;

    private BeautyTabView         tabView;

    SearchTagPopup                tagPopup;

    /**
     * Maps tag text to an icon. It stays null until onDismiss first opens the popup, so
     * updateSelectedIcons can only be used after that.
     */
    private Map<String, String>   tagIcons;

    /**
     * The extra keys "tag_title" and "tag_list" must match the ones readIntentExtras reads. The
     * list is stored as a Serializable extra.
     */
    public static Intent createIntent(Context ctx, String title, ArrayList<String> selectList) {
        Intent intent = new Intent(ctx, BeautyLabelActivity.class);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_list", selectList);
        return intent;
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("tag_title");
            // The list was put as a Serializable ArrayList, so it is read back with
            // getSerializableExtra and cast. A missing or empty list leaves tagList empty.
            ArrayList<String> selectList = (ArrayList<String>) getIntent().getSerializableExtra(
                    "tag_list");
            if (selectList != null && !selectList.isEmpty()) {
                tagList.addAll(selectList);
            }
        }
    }

    /**
     * Clears whatever view the container holds, then either adds the fragment for the first time
     * or reattaches its existing view. executePendingTransactions makes the add run now, so the
     * fragment's view is in place before the method returns.
     */
    private void showFragment(Fragment cur) {
        fragmentContainer.removeAllViews();
        if (!cur.isAdded()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(R.id.fragment_view, cur, cur.getClass().getSimpleName());
            ft.commit();
            fragmentManager.executePendingTransactions();
        } else {
            // An already-added fragment keeps its view object, which removeAllViews above
            // detached. It is put back only when it has no parent, so a view that already has a
            // parent is never added again.
            if (cur.getView().getParent() == null) {
                fragmentContainer.addView(cur.getView());
            }
        }
        currentFragment = cur;
    }

    /**
     * Looks up an icon for each selected tag text in order. A tag with no entry in tagIcons adds a
     * null, which keeps the icons aligned with selectList.
     */
    void updateSelectedIcons(ArrayList<String> selectList) {
        ArrayList icons = new ArrayList();
        for (String text : selectList) {
            icons.add(tagIcons.get(text));
        }
        tabView.setSelectedColorIcons(icons);
    }

    /**
     * Both fragments receive the new selection even when hidden, but only the current one reloads.
     * A HotFragment reloads directly; a NewsFragment is reset and then reloaded.
     */
    final void updateTags(ArrayList<String> selectList) {
        if (hotFragment != null) {
            hotFragment.setSelectedTags(selectList);
        }
        if (newsFragment != null) {
            newsFragment.updateTags(selectList);
        }
        if (currentFragment instanceof HotFragment) {
            ((HotFragment) currentFragment).reload();
        } else if (currentFragment instanceof NewsFragment) {
            ((NewsFragment) currentFragment).resetAndReload();
        }
    }

    private void initTitleView() {
        DefaultTitleView titleView = (DefaultTitleView) findViewById(R.id.title_bar);
        titleView.setTitle(title);
        titleView.setOnTitleClickListener(new BeautyLabelListener(BeautyLabelActivity.this));
    }

    private void initFragments() {
        // One bundle is set as the arguments of both fragments, so they start with the same tag
        // list.
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("tag_list", tagList);
        hotFragment = HotFragment.newInstance();
        newsFragment = NewsFragment.newInstance();
        hotFragment.setArguments(bundle);
        newsFragment.setArguments(bundle);
        showFragment(hotFragment);
    }

    @Override
    public void onShow() {
        showFragment(hotFragment);
    }

    @Override
    public void onHide() {
        showFragment(newsFragment);
    }

    /**
     * The popup and the icon map are created on the first call and reused after that. Each call
     * shows the popup anchored below the tab view.
     */
    @Override
    public void onDismiss() {
        if (tagPopup == null) {
            tagIcons = SearchTagIcons.getTagIcons(BeautyLabelActivity.this);
            tagPopup = new SearchTagPopup(BeautyLabelActivity.this);
            tagPopup.setListener(new BeautyLabelResultListener(this));
        }
        tagPopup.showAsDropDown(tabView);
    }

    @Override
    protected void initData() {
        initTitleView();
        tabView = (BeautyTabView) findViewById(R.id.subject_card);
        fragmentContainer = (LinearLayout) findViewById(R.id.fragment_view);
        fragmentManager = getSupportFragmentManager();
        tabView.setOnBeautyTabClickListener(this);
        initFragments();
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_detail);
        // Extras are read before initData so the title and tagList are ready when the title bar
        // and fragments are set up.
        readIntentExtras();
        initData();
    }

}
