/*
 * Shows search tags as an expandable list inside a drawer and opens SearchPostResultActivity with
 * the chosen tags. loadTags flattens the SearchTagEntity from SearchTagManager so that each
 * second-level tag becomes one group, with facetIds and tagNameLists kept as parallel lists. An
 * item click stores the selection and closes the right drawer, and submitTags passes a non-empty
 * selection on in a bundle and then finishes. Drawer, delayed init and submit behavior are in
 * separate listener classes that are given this activity.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.SearchTagEntity;
import com.renretec.manicure.ui.adapter.FilterMenuAdapter;
import com.renretec.manicure.ui.adapter.OnFilterItemClickListener;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.SearchTagManager;

import java.util.ArrayList;
import java.util.List;

public class DrawerFilterActivity extends FragmentActivity implements ExpandableListView.OnGroupClickListener,
        OnFilterItemClickListener {

    DrawerLayout drawerLayout;
    private ExpandableListView tagListView;

    private SearchTagEntity searchTags;
    private List<String> facetIds;
    private List<List<String>> tagNameLists;
    /**
     * Stays null until an item is clicked; submitTags navigates only when it is non-empty.
     */
    private String selectedTags;

    // 侧栏拉出和收回的监听
    private DrawerListener drawerListener = new DrawerFilterDrawerListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_filter);

        // initViews must run first, because loadTags sets an adapter on tagListView, which
        // initViews assigns.
        initViews();
        loadTags();
    }

    private void initViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        tagListView = (ExpandableListView) findViewById(R.id.exlv_tags);
        tagListView.setGroupIndicator(null);
        drawerLayout.setDrawerListener(drawerListener);
        tagListView.setOnGroupClickListener(this);
        // The init task runs 100 ms later on the handler of the thread running onCreate.
        new Handler().postDelayed(new DrawerFilterInitTask(this), 100);

        findViewById(R.id.bt_accomplish).setOnClickListener(new DrawerFilterSubmitListener(this));
    }

    private void loadTags() {
        facetIds = new ArrayList<String>();
        tagNameLists = new ArrayList<List<String>>();

        searchTags = SearchTagManager.getInstance(this).getSearchTag();
        // A missing or empty tag list gives an adapter with no groups.
        if (searchTags != null && searchTags.tagList != null && searchTags.tagList.size() > 0) {
            SearchTagEntity.SearchTag tag;
            for (int i = 0; i < searchTags.tagList.size(); i++) {
                tag = searchTags.tagList.get(i);
                if (tag.tag2List != null && tag.tag2List.size() > 0) {
                    SearchTagEntity.SearchTag2 tag2;
                    for (int j = 0; j < tag.tag2List.size(); j++) {
                        tag2 = tag.tag2List.get(j);

                        // The parent's facetId is added once per second-level tag, so index i in
                        // both lists describes group i. For example, a tag with three second-level
                        // entries adds its facetId three times.
                        facetIds.add(tag.facetId);
                        tagNameLists.add(tag2.tagNameList);
                    }
                }
            }
        }

        FilterMenuAdapter adapter = new FilterMenuAdapter(this);
        adapter.setItemClickListener(this);
        adapter.setData(facetIds, tagNameLists);

        tagListView.setAdapter(adapter);
        tagListView.expandGroup(0);
    }

    protected void submitTags() {
        // With no selection the screen just finishes without opening the result screen.
        if (!TextUtils.isEmpty(selectedTags)) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_search_tags", selectedTags);
            NavUtils.startActivityWithBundle(this, SearchPostResultActivity.class, bundle);
        }
        finish();
    }

    @Override
    public void onItemClick(View v, final String selected) {
        selectedTags = selected;
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // The groups act as an accordion. Clicking a collapsed group expands it and collapses all
        // the others, and clicking an expanded group collapses every group. Returning true stops
        // the list's default toggle from undoing this.
        int groupCount = parent.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            if (i == groupPosition && !parent.isGroupExpanded(i)) {
                parent.expandGroup(i);
            } else {
                parent.collapseGroup(i);
            }
        }

        return true;
    }

}
