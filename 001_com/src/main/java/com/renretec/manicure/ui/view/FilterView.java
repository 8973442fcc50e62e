/*
 * A two-pane filter: a column of tabs in tagContainer and, stacked in gridContainer, grids of
 * selectable tag names backed by TagSelectAdapter, of which only the first grid stays visible
 * after building. loadTags builds one tab per search tag and one grid per non-empty second-level
 * list, and addActiveTab appends a promotion tab whose adapter is marked with selected position 1.
 * That mark splits the readers: getContentString joins names from every other grid,
 * getSelectActives maps positions in the marked grid back to Active objects, and getSelectSize
 * counts across all grids. init must run first, since it creates the inflater and finds the
 * containers.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.ActiveEntity.Active;
import com.renretec.manicure.entity.SearchTagEntity;
import com.renretec.manicure.ui.adapter.TagSelectAdapter;
import com.renretec.manicure.util.SearchTagManager;

import java.util.ArrayList;
import java.util.List;

/*****************************************************************************
 * 搜索帖子结果的过滤UI
 */
@SuppressLint({"InflateParams", "NewApi", "ClickableViewAccessibility"})
public class FilterView extends LinearLayout implements View.OnClickListener {

    private Context context;
    // tagContainer holds the tab views and gridContainer the grids; a tab and its grids carry the
    // same view tag (facet id or tab name).
    LinearLayout tagContainer;
    FrameLayout gridContainer;
    private LayoutInflater inflater;
    private SearchTagEntity searchTagEntity;
    private TextView resetTextView;
    private TextView confirmTextView;
    // Receives onTagSelected from the confirm text view and onClear from every resetFilter call.
    private SearchCallback filterListener;
    // Null until setDefaultSelect is called; it is handed to each adapter when its grid is built,
    // so it must be set before loadTags or addActiveTab to take effect.
    private List<String> defaultSelect;
    // The Active list behind the promotion grid; its order matches that grid's items, so selected
    // positions index straight into it.
    private List<Active> actives;
    private View hintView;

    public FilterView(Context context) {
        super(context);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.textfilter, this);

        tagContainer = (LinearLayout) findViewById(R.id.post_tab_container);
        gridContainer = (FrameLayout) findViewById(R.id.post_filter_grid_reovy);

        resetTextView = (TextView) findViewById(R.id.reset_search);
        confirmTextView = (TextView) findViewById(R.id.confirm_search);

        resetTextView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
        hintView = findViewById(R.id.hint_layout);
    }

    private void onConfirm() {
        if (filterListener != null) {
            filterListener.onTagSelected(getContentString(), getSelectSize());
        }
    }

    /**
     * 读取需要筛选的条件
     */
    public void loadTags() {
        // With null or empty tag data no tabs or grids are built, but the column height below is
        // still set, to 0.
        searchTagEntity = SearchTagManager.getInstance(context).getSearchTag();
        if (searchTagEntity != null && searchTagEntity.tagList != null
                && searchTagEntity.tagList.size() > 0) {
            for (int i = 0; i < searchTagEntity.tagList.size(); i++) {
                SearchTagEntity.SearchTag tag = searchTagEntity.tagList.get(i);
                View view = inflater.inflate(R.layout.tag_tab_layout, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.post_tab_image);
                TextView textView = (TextView) view.findViewById(R.id.post_tab_text);
                // Known facet ids get a specific icon, color and label; any other id keeps the
                // defaults of tag_tab_layout.
                if ("1000024".equals(tag.facetId)) {// 工艺
                    imageView.setImageResource(R.drawable.craft_tab_icon);
                    textView.setTextColor(context.getResources().getColor(R.color.tab_craft));
                    textView.setText("按工艺");
                } else if ("1000018".equals(tag.facetId)) {// 款式
                    imageView.setImageResource(R.drawable.style_tab_icon);
                    textView.setTextColor(context.getResources().getColor(R.color.tab_style));
                    textView.setText("按款式");
                } else if ("1000020".equals(tag.facetId)) {// 场景
                    imageView.setImageResource(R.drawable.sence_tab_icon);
                    textView.setTextColor(context.getResources().getColor(R.color.tab_sence));
                    textView.setText("按场景");
                } else if ("1000022".equals(tag.facetId)) {// 颜色
                    imageView.setImageResource(R.drawable.color_tab_icon);
                    textView.setTextColor(context.getResources().getColor(R.color.tab_color));
                    textView.setText("按颜色");
                }
                view.setTag(tag.facetId);
                view.setOnClickListener(new FilterTabClickListener(this));
                // The first tab starts selected, matching the first grid, which is the only one
                // left visible below.
                if (i == 0) {
                    view.setSelected(true);
                }
                tagContainer.addView(view);

                // One tag can produce several grids, one per second-level list that has names, all
                // tagged with the same facet id; a tag with none adds a tab but no grid.
                if (tag.tag2List != null && tag.tag2List.size() > 0) {
                    for (int j = 0; j < tag.tag2List.size(); j++) {
                        SearchTagEntity.SearchTag2 tag2 = tag.tag2List.get(j);
                        if (tag2.tagNameList != null && tag2.tagNameList.size() > 0) {
                            GridView gridView = (GridView) inflater.inflate(
                                            R.layout.search_grid_reuiy, null);
                            gridView.setOverScrollMode(OVER_SCROLL_NEVER);
                            TagSelectAdapter adapter = new TagSelectAdapter(context);
                            adapter.setItemsAndSelection(tag2.tagNameList,
                                            defaultSelect, false);
                            gridView.setAdapter(adapter);
                            gridView.setTag(tag.facetId);
                            gridContainer.addView(gridView);
                            gridView.setOnItemClickListener(new FilterItemClickListener(adapter));
                            // Each grid gets its own item-click and touch listener objects, bound
                            // to its adapter and to the grid itself.
                            gridView.setOnTouchListener(new FilterGridTouchListener(gridView));
                        }
                    }
                }
            }
        }

        int tabHeight = context.getResources().getDimensionPixelSize(R.dimen.tab_height);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.post_filter_left_layoutt);
        ViewGroup.LayoutParams layoutLayoutParams = linearLayout.getLayoutParams();
        // The column is one tab height per search tag: 4 tags with a 48-pixel tab height give 192
        // pixels.
        layoutLayoutParams.height = tabHeight * ((searchTagEntity != null && searchTagEntity.tagList != null)
                ? searchTagEntity.tagList.size() : 0);
        linearLayout.setLayoutParams(layoutLayoutParams);
        // Every grid after index 0 is hidden, so only the first stays visible.
        for (int i = 0; i < gridContainer.getChildCount(); i++) {
            if (i != 0) {
                GridView gridView = (GridView) gridContainer.getChildAt(i);
                gridView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // The background is set before initView inflates the layout into this view.
        this.setBackgroundColor(this.context.getResources().getColor(R.color.window_background));
        initView();
    }

    public void addActiveTab(String tabName, List<Active> tagNameList, int icon, int color) {
        // Replaces any list from an earlier call; names are copied in the same order, so grid
        // position i shows actives.get(i).name.
        actives = tagNameList;
        List<String> stringList = new ArrayList<String>();
        for (Active name : tagNameList) {
            stringList.add(name.name);
        }
        View view = inflater.inflate(R.layout.tag_tab_layout, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.post_tab_image);
        TextView textView = (TextView) view.findViewById(R.id.post_tab_text);

        imageView.setImageResource(icon);
        textView.setTextColor(context.getResources().getColor(color));
        textView.setText(tabName);

        tagContainer.addView(view);
        view.setTag(tabName);
        // Promotion tabs use FilterTabSelectListener, FilterItemSelectListener and
        // FilterGridScrollListener rather than the listeners used for tag tabs.
        view.setOnClickListener(new FilterTabSelectListener(this));

        GridView gridView = (GridView) inflater.inflate(R.layout.search_grid_reuiy, null);
        gridView.setOverScrollMode(OVER_SCROLL_NEVER);
        TagSelectAdapter tagAdapter = new TagSelectAdapter(context);
        // Position 1 marks this adapter as the promotion grid: getContentString skips it and
        // getSelectActives reads only it.
        tagAdapter.setSelectedPosition(1);
        tagAdapter.setItemsAndSelection(stringList, defaultSelect, false);
        gridView.setAdapter(tagAdapter);
        gridView.setTag(tabName);
        gridContainer.addView(gridView);
        gridView.setOnItemClickListener(new FilterItemSelectListener(tagAdapter));
        gridView.setOnTouchListener(new FilterGridScrollListener(gridView));

        int tabHeight = context.getResources().getDimensionPixelSize(R.dimen.tab_height);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.post_filter_left_layoutt);
        ViewGroup.LayoutParams layoutLayoutParams = linearLayout.getLayoutParams();
        // Unlike loadTags, the height counts every tab view present, including the new one: 4 tag
        // tabs plus this one at 48 pixels give 240.
        layoutLayoutParams.height = tabHeight * tagContainer.getChildCount();
        linearLayout.setLayoutParams(layoutLayoutParams);
        // Hides every grid except the first, including the one just added.
        for (int i = 0; i < gridContainer.getChildCount(); i++) {
            if (i != 0) {
                GridView grid = (GridView) gridContainer.getChildAt(i);
                grid.setVisibility(View.GONE);
            }
        }
    }

    public void hideHint() {
        hintView.setVisibility(View.GONE);
    }

    /**
     * 重置筛选的内容
     */
    public void resetFilter() {
        // Every child of gridContainer must be a GridView backed by a TagSelectAdapter for these
        // casts to hold.
        int count = gridContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            GridView view = (GridView) gridContainer.getChildAt(i);
            TagSelectAdapter adapter = (TagSelectAdapter) view.getAdapter();
            adapter.clearSelection();
        }

        // The listener hears onClear only after all selections are cleared.
        if (filterListener != null) {
            filterListener.onClear();
        }
    }

    /**
     * 得到筛选的类型
     */
    public String getContentString() {
        List<String> keywords = new ArrayList<String>();
        int count = gridContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            GridView view = (GridView) gridContainer.getChildAt(i);
            TagSelectAdapter adapter = (TagSelectAdapter) view.getAdapter();
            // Grids marked with selected position 1 hold promotions and are left out of the
            // keywords.
            if (adapter.getSelectedPosition() != 1) {// 非活动
                List<String> items = adapter.getSelectedItems();
                keywords.addAll(items);
            }
        }
        // Each keyword is followed by a space, so selections "a" and "b" give "a b ", and no
        // selection gives the empty string.
        StringBuilder sBuilder = new StringBuilder();
        for (int i = 0; i < keywords.size(); i++) {
            sBuilder.append(keywords.get(i)).append(" ");
        }
        return sBuilder.toString();
    }

    public List<Active> getSelectActives() {
        List<Active> selectActives = new ArrayList<Active>();
        int count = gridContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            GridView view = (GridView) gridContainer.getChildAt(i);
            TagSelectAdapter adapter = (TagSelectAdapter) view.getAdapter();
            // 如果是活动
            if (adapter.getSelectedPosition() == 1) {
                // Positions are looked up in actives: with actives [A, B, C] and positions [0, 2]
                // the result is [A, C].
                List<Integer> selected = adapter.getSelectedPositions();
                for (int position : selected) {
                    selectActives.add(actives.get(position));
                }
            }
        }
        return selectActives;
    }

    public int getSelectSize() {
        int count = gridContainer.getChildCount();
        int sum = 0;
        for (int i = 0; i < count; i++) {
            GridView view = (GridView) gridContainer.getChildAt(i);
            TagSelectAdapter adapter = (TagSelectAdapter) view.getAdapter();
            // Counts selections in every grid, promotions included: two tags in one grid plus one
            // promotion give 3.
            List<Integer> list = adapter.getSelectedPositions();
            sum += list.size();
        }
        return sum;
    }

    @Override
    public void onClick(View v) {
        // Only the reset and confirm text views are registered with this listener; any other id is
        // ignored.
        int id = v.getId();
        switch (id) {
            case R.id.reset_search:
                resetFilter();
                break;
            case R.id.confirm_search:
                onConfirm();
                break;
            default:
                break;
        }
    }

    public void setDefaultSelect(String item) {
        // Creates a new one-item list, whereas the list overload stores the caller's list itself.
        defaultSelect = new ArrayList<String>();
        defaultSelect.add(item);
    }

    public void setDefaultSelect(List<String> items) {
        defaultSelect = items;
    }

    /**
     * 设置条件筛选后的监听器
     */
    public void setOnFilterListener(SearchCallback listener) {
        this.filterListener = listener;
    }
}
