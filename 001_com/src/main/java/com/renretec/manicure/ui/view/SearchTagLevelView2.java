/*
 * Shows up to four third-level tags as icon-and-name cells and handles taps differently by mode:
 * mode 1 works through the SearchTagActivity singleton and mode 2 through SelectTagActivity. When
 * that activity's tag bar is hidden, a tap opens SearchPostResultActivity with the tag name and
 * posts a runnable holding the activity for 500 ms later. When the bar is shown, a tap toggles the
 * cell's selected mark and icon alpha, and either removes the tag from the bar by name or hands
 * the icon to the drag view. Each instance registers with ObserverRegistry after inflation, and
 * onEvent unmarks the cell whose name equals the given keyword. bindTags must follow inflation,
 * because it fills the arrays built in onFinishInflate.
 */
package com.renretec.manicure.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.SearchTagEntity;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.ui.activity.SearchPostResultActivity;
import com.renretec.manicure.ui.activity.SearchTagActivity;
import com.renretec.manicure.ui.activity.SelectTagActivity;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.ObserverRegistry;
import com.renretec.manicure.util.RegistryObserver;
import com.renretec.manicure.net.ImageLoader;

import java.util.List;

@SuppressLint("NewApi")
public class SearchTagLevelView2 extends LinearLayout implements RegistryObserver {

    private View[] itemContainers;

    private ImageView[] icons;

    private TextView[] nameViews;

    private View[] selectedMarks;

    private List<SearchTagEntity.SearchTag3> tags;

    private ImageLoader imageLoader;

    /**
     * Set by bindTags. 1 selects the search-page handling and 2 the select-page handling; any
     * other value makes a tap do nothing after the lock is taken.
     */
    private int mode;

    private Handler handler = new Handler();

    /**
     * Taps are dropped while this is true. onItemClicked sets it and posts ResetFlagRunnable with
     * this view 600 ms later.
     */
    boolean clickLocked;

    public SearchTagLevelView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SearchTagLevelView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTagLevelView2(Context context) {
        super(context);
    }

    /**
     * offset is the cell index from 0 to 3 carried by TagLevelClickListener. Cells at or past
     * tags.size() are INVISIBLE and so receive no touches, which keeps tags.get(offset) in range.
     */
    final void onItemClicked(int offset){
        if(clickLocked){ // 0.6秒内不再响应点击事件
            return;
        }else {
            clickLocked = true;
            handler.postDelayed(new ResetFlagRunnable(this),600);
        }
        SearchTagEntity.SearchTag3 tag3 = tags.get(offset);
        // 1: 搜索标签页, 2: 选择标签页
        if (mode == 1) {
            handleSearchClick(offset,tag3);
        } else if (mode == 2) {
            handleSelectClick(offset, tag3);
        }
    }

    private void handleSearchClick(int offset,SearchTagEntity.SearchTag3 tag3) {
        // Whether the activity's tag bar is visible decides between opening results for this
        // single tag and toggling it as a pending selection.
        SearchTagActivity activity = SearchTagActivity.getInstance();
        if (!activity.getTagScrollView().isTabBarVisible()) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_search_tags", tag3.tagName);
            NavUtils.startActivityWithBundle(activity, SearchPostResultActivity.class, bundle);
            handler.postDelayed(new FinishSearchTagRunnable(activity),500);
        } else {
            // The mark's visibility is the toggle state. A marked cell is unmarked, returned to
            // full alpha and removed from the bar by name. An unmarked cell is dimmed, marked, and
            // its icon and name are passed to dragToTarget.
            if (selectedMarks[offset].getVisibility() == View.VISIBLE) {
                selectedMarks[offset].setVisibility(View.GONE);
                setIconAlpha(offset, 1F);
                activity.getTagScrollView().removeTabByName(tag3.tagName);
            } else {
                setIconAlpha(offset, 0.5F);
                selectedMarks[offset].setVisibility(View.VISIBLE);
                if (SearchTagActivity.getInstance() != null) {
                    SearchTagActivity.getInstance().getDragView().dragToTarget(icons[offset], tag3.tagName);
                }
            }
        }
    }

    /**
     * Syncs the mark with whether the current activity's tag bar holds this cell's name. Only the
     * selected case sets alpha; the other case hides the mark and leaves the icon's alpha as it
     * was.
     */
    private void refreshSelection(int offset){
        if(mode == 1){
            if (SearchTagActivity.getInstance().getTagScrollView().containsTab(tags.get(offset).tagName)) {
                setIconAlpha(offset, 0.5F);
                selectedMarks[offset].setVisibility(View.VISIBLE);
            } else {
                selectedMarks[offset].setVisibility(View.GONE);
            }
        }else if(mode == 2){
            if (SelectTagActivity.getInstance().getTagScrollView().containsTab(tags.get(offset).tagName)) {
                setIconAlpha(offset, 0.5F);
                selectedMarks[offset].setVisibility(View.VISIBLE);
            } else {
                selectedMarks[offset].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caps the bar at 12 tabs. At the cap, tapping an unmarked cell only shows a toast, while a
     * marked cell still passes, so deselecting works even when the bar is full.
     */
    private void handleSelectClick(int offset,SearchTagEntity.SearchTag3 tag3) {
        SelectTagActivity activity = SelectTagActivity.getInstance();
        if (activity.getTagScrollView().getCount() >= 12
            && selectedMarks[offset].getVisibility() != View.VISIBLE) {
            NavUtils.showResourceToast(activity, R.string.select_tag_max_limit);
        } else {
            if (!activity.getTagScrollView().isTabBarVisible()) {
                Bundle bundle = new Bundle();
                bundle.putString("bundle_search_tags", tag3.tagName);
                NavUtils.startActivityWithBundle(activity, SearchPostResultActivity.class, bundle);
                handler.postDelayed(new FinishSelectTagRunnable(activity),500);
            } else {
                if (selectedMarks[offset].getVisibility() == View.VISIBLE) {
                    selectedMarks[offset].setVisibility(View.GONE);
                    setIconAlpha(offset, 1F);
                    activity.getTagScrollView().removeTabByName(tag3.tagName);
                } else {
                    setIconAlpha(offset, 0.5F);
                    selectedMarks[offset].setVisibility(View.VISIBLE);
                    if (SelectTagActivity.getInstance() != null) {
                        SelectTagActivity.getInstance().getSearchDragView()
                            .dragToTarget(icons[offset], tag3.tagName);
                    }
                }
            }

        }
    }

    // API 14 以下不设置透明度
    public void setIconAlpha(int offset, float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            icons[offset].setAlpha(alpha);
        }
    }

    /**
     * The default thumbnail is shown first while the load runs. The URL is stored as the view's
     * tag and also given to TagImageFadeCallback together with defaultRes, and 100 by 100 is the
     * requested size.
     */
    protected void loadIcon(ImageView view, String content, int defaultRes) {
        view.setImageDrawable(getContext().getResources().getDrawable(R.drawable.thumnail_default));
        view.setTag(content);
        imageLoader.displayAsync(view, content, 100, 100, new TagImageFadeCallback(this,view,defaultRes, content), 1);
    }

    /**
     * Compares the trimmed keyword with each cell's trimmed name and stops at the first match;
     * flag is not used. Every registered instance receives the call, and only one holding a
     * matching name changes.
     */
    @Override
    public void onEvent(String keyword, int flag) {
        if (!TextUtils.isEmpty(keyword)) {
            for (int i = 0; i < nameViews.length; i++) {
                if (keyword.trim().equals(nameViews[i].getText().toString().trim())) {
                    selectedMarks[i].setVisibility(View.GONE);
                    setIconAlpha(i, 1F);
                    return;
                }
            }
        }
    }

    /**
     * A null or empty list leaves the cells untouched. Otherwise each cell is reset, and those
     * within the list get a name, a selection state and an icon.
     */
    public void bindTags(List<SearchTagEntity.SearchTag3> tags, int mode) {
        if(tags == null || tags.size() == 0){
            return;
        }
        this.mode = mode;
        this.tags = tags;
        for (int i = 0; i < itemContainers.length; i++) {
            // INVISIBLE rather than GONE, so an unused cell still keeps its space in the row.
            itemContainers[i].setVisibility(View.INVISIBLE);
            if (i < tags.size()) {
                itemContainers[i].setVisibility(View.VISIBLE);
                nameViews[i].setText(tags.get(i).tagName);
                refreshSelection(i);
                if (!TextUtils.isEmpty(tags.get(i).tagIcon)) {
                    // The text before the first dot in tagIcon is looked up as a drawable in the
                    // app package; for example, "star.png" looks up "star". A found id is used
                    // directly. A result of 0 means no bundled drawable, so a URL is built and the
                    // icon is loaded asynchronously.
                    int resId =
                        getContext().getResources().getIdentifier(
                            tags.get(i).tagIcon.split("\\.")[0], "drawable",
                            "com.renretec.manicure");
                    if (resId != 0) {
                        icons[i].setBackgroundResource(resId);
                    } else {
                        String url = UrlBuilder.buildTagUrl(tags.get(i).tagIcon);
                        loadIcon(icons[i], url,0);
                    }
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The four arrays share indices. Cell i's container, icon, name and mark all correspond to
        // tags.get(i), and the click listener carries that same index.
        itemContainers = new View[4];
        itemContainers[0] = findViewById(R.id.search_tag_c1);
        itemContainers[1] = findViewById(R.id.search_tag_c2);
        itemContainers[2] = findViewById(R.id.search_tag_c3);
        itemContainers[3] = findViewById(R.id.search_tag_c4);
        icons = new ImageView[4];
        icons[0] = (ImageView) findViewById(R.id.search_tag_i1);
        icons[1] = (ImageView) findViewById(R.id.search_tag_i2);
        icons[2] = (ImageView) findViewById(R.id.search_tag_i3);
        icons[3] = (ImageView) findViewById(R.id.search_tag_i4);
        nameViews = new TextView[4];
        nameViews[0] = (TextView) findViewById(R.id.search_tag_t1);
        nameViews[1] = (TextView) findViewById(R.id.search_tag_t2);
        nameViews[2] = (TextView) findViewById(R.id.search_tag_t3);
        nameViews[3] = (TextView) findViewById(R.id.search_tag_t4);
        selectedMarks = new View[4];
        selectedMarks[0] = findViewById(R.id.search_tag_m1);
        selectedMarks[1] = findViewById(R.id.search_tag_m2);
        selectedMarks[2] = findViewById(R.id.search_tag_m3);
        selectedMarks[3] = findViewById(R.id.search_tag_m4);
        imageLoader = ImageLoader.getInstance(getContext());
        for (int i = 0; i < itemContainers.length; i++) {
            itemContainers[i].setOnClickListener(new TagLevelClickListener(this,i));
        }
        // Registration happens once for each inflated instance, so every row on screen receives
        // onEvent.
        ObserverRegistry.getInstance().addObserver(this);
    }

}
