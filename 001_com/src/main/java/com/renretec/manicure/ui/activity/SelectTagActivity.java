/*
 * Lets the user choose tags for a post and returns them to the caller. onCreate keeps the page in
 * a static instance, reads any tags already entered from the intent, and builds the views. Tag
 * categories come from SearchTagManager; the page finishes at once if there are none. Top radio
 * buttons and ViewPager pages stay in step in both directions. New tags come back from
 * InputMyTagActivity under request 305, and confirm returns the joined tab content split into a
 * list. ResultListener callbacks handle a send-post response by opening PublishActivity with the
 * post.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.MultiPostEntity;
import com.renretec.manicure.entity.PostEntity.Post;
import com.renretec.manicure.entity.SearchTagEntity;
import com.renretec.manicure.entity.SendPostResponseEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.adapter.SearchTagPagerAdapter;
import com.renretec.manicure.ui.view.SearchDragView;
import com.renretec.manicure.ui.view.SearchHorizontalScrollView;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.PostJsonBuilder;
import com.renretec.manicure.util.SearchTagManager;

import java.util.ArrayList;

/**
 * 标签选择.
 */
public class SelectTagActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        ResultListener {

    /**
     * Log tag used by onError and onSuccess.
     */
    private static final String TAG = SelectTagActivity.class.getSimpleName();

    /** 单例. */
    private static SelectTagActivity instance;

    /** 顶部的RadioGroup. */
    private RadioGroup tagGroup;

    private SearchTagEntity tagEntity;

    private View addTagView;

    private View backView;

    private View confirmView;

    private ViewPager viewPager;

    private SearchDragView searchDragView;

    /** 标签滚动控件. */
    private SearchHorizontalScrollView tagScrollView;

    /** 输入的标签列表. */
    private ArrayList<String> inputTags;

    /** 帖子内容. */
    private Post post;

    /** 发送帖子返回的结果. */
    private SendPostResponseEntity sendPostResponse;

    /** 发送帖子需要的数据. */
    private MultiPostEntity multiPostEntity;

    /** 标签数量. */
    private int tagCount;

    /** 当前选择的tabIndex. */
    private int selectedTagIndex;

    private PostJsonBuilder tagConfigHelper;

    private SparseArray<String> tagLabels = new SparseArray<String>();

    /**
     * 获得单例.
     *
     * @return SelectTagActivity
     */
    public static SelectTagActivity getInstance() {
        // Null until onCreate has run and after that page is destroyed; otherwise holds the most recently created page.
        return instance;
    }

    /**
     * Null until initViews has run.
     */
    public SearchDragView getSearchDragView() {
        return searchDragView;
    }

    /**
     * Logs the status and request code, then shows a generic "try later" toast; the page stays
     * open.
     */
    @Override
    public void onError(final int statue, final int requestCode, final String result) {
        Logger.info(TAG, "status:" + statue + ", requestCode:" + requestCode + ", result:" + result);
        NavUtils.showToast((Context) this, getResources().getString(R.string.error_internet_error_try_later));
    }

    @Override
    public void onSuccess(final int statue, final int requestCode, final String result, String extra, final Object data) {
        Logger.info(TAG, "status:" + statue + ", requestCode:" + requestCode + ", result:" + result);
        sendPostResponse = new SendPostResponseEntity(result);
        if (ErrorHandler.handleErrorCode(this, sendPostResponse.code, sendPostResponse.message)) {
            if (post == null) {
                NavUtils.showToast((Context) this, getResources().getString(R.string.search_retry));
            } else {
                post.postId = sendPostResponse.postId;
                Bundle bundle = new Bundle();
                bundle.putSerializable("post_info", post);
                bundle.putString("image_path", multiPostEntity.imagePath);
                NavUtils.startActivityWithBundle(this, PublishActivity.class, bundle);
                finish();
            }
        }
    }

    public SearchHorizontalScrollView getTagScrollView() {
        return tagScrollView;
    }

    @Override
    protected void initViews() {
        // Shows the count text built from tagCount; with tagCount still 0 the message ends in
        // "0/0".
        showLoadingMessage(getString(R.string.search_finding_tag) + "0/" + tagCount);
        searchDragView = (SearchDragView) findViewById(R.id.activity_post_search_dragview);
        backView = findViewById(R.id.top_bar_iv_left);
        confirmView = findViewById(R.id.top_bar_iv_right);
        tagScrollView = (SearchHorizontalScrollView) findViewById(R.id.activity_post_search_hScrollView);
        tagGroup = (RadioGroup) findViewById(R.id.activity_post_search_rg_tag_group);
        viewPager = (ViewPager) findViewById(R.id.activity_post_search_viewpager);
        // inputTags may be null when the intent had no tag list, so the null check guards the
        // loop.
        if (inputTags != null && inputTags.size() > 0) {
            for (String name : inputTags) {
                tagScrollView.addTab(name);
            }
        }
        // 设置默认选择第一个.
        ((RadioButton) tagGroup.getChildAt(0)).setChecked(true);
        tagEntity = SearchTagManager.getInstance(this).getSearchTag();
        // Finishes the page when no tag categories are stored.
        if (tagEntity == null || tagEntity.tagList == null || tagEntity.tagList.size() == 0) {
            finish();
        } else {
            for (int i = 0; i < tagGroup.getChildCount(); i++) {
                // Radio button i takes its label from tagList entry i, so the list needs at least
                // as many entries as there are buttons. A trimmed name longer than two characters
                // is cut to its first two characters, so " 颜色分类" becomes "颜色". A shorter name is
                // used untrimmed, so "ab " stays "ab ".
                String label = tagEntity.tagList.get(i).facetName.trim().length() > 2 ? tagEntity.tagList.get(i).facetName
                        .trim().substring(0, 2) : tagEntity.tagList.get(i).facetName;
                ((RadioButton) tagGroup.getChildAt(i)).setText(label);
            }

            viewPager.setAdapter(new SearchTagPagerAdapter(this, tagEntity.tagList, 2));
            backView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
            findViewById(R.id.activity_post_search_ll_tag1).setOnClickListener(this);
            findViewById(R.id.activity_post_search_ll_tag2).setOnClickListener(this);
            findViewById(R.id.activity_post_search_ll_tag3).setOnClickListener(this);
            findViewById(R.id.activity_post_search_ll_tag4).setOnClickListener(this);
            // Keeps the radio buttons following the pager through onPageSelected.
            viewPager.setOnPageChangeListener(this);
            addTagView = findViewById(R.id.activity_post_search_ll_add_tag);
            addTagView.setOnClickListener(this);
        }
    }

    @Override
    public String getPageName() {
        return SelectTagActivity.class.getSimpleName();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Under request 305 with RESULT_OK, each returned tag is added as a new tab; data must
        // then carry the "bundle_input_tags" list.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 305:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> tags = data.getStringArrayListExtra("bundle_input_tags");
                    for (String name : tags) {
                        tagScrollView.addTab(name);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.top_bar_iv_left:
                finish();
                break;
            case R.id.top_bar_iv_right:
                // Tab content comes back as one comma-joined string and is split into the returned
                // list; for example, "red,gold" becomes [red, gold], and a trailing comma adds no
                // empty entry. Empty content returns a null list under the same key.
                String tagName = tagScrollView.getTabsContent();
                ArrayList<String> inputTags = null;
                if (!TextUtils.isEmpty(tagName)) {
                    inputTags = new ArrayList<String>();
                    if (tagName.contains(",")) {
                        String[] _tags = tagName.split(",");
                        for (String s : _tags) {
                            inputTags.add(s);
                        }
                    } else {
                        inputTags.add(tagName);
                    }

                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("bundle_input_tags", inputTags);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.activity_post_search_ll_tag1:
                // Each of the four category headers jumps to its page, 0 to 3, with a smooth
                // scroll.
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.activity_post_search_ll_tag2:
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.activity_post_search_ll_tag3:
                viewPager.setCurrentItem(2, true);
                break;
            case R.id.activity_post_search_ll_tag4:
                viewPager.setCurrentItem(3, true);
                break;
            case R.id.activity_post_search_ll_add_tag:
                // Allows at most 12 tabs; at 12 or more only a toast is shown. Otherwise
                // InputMyTagActivity opens with the current count under request 305, which
                // onActivityResult handles. This case then falls into default, which only breaks.
                int size = tagScrollView.getCount();
                if (size >= 12) {
                    NavUtils.showResourceToast(this, R.string.input_tag_max_count);
                    return;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("bundle_current_tag_num", tagScrollView.getCount());
                    NavUtils.startActivityForResultWithBundle(this, InputMyTagActivity.class, 305,
                            bundle);
                }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_search);
        // Set before initViews, so the views created there can already reach this page through
        // getInstance.
        instance = this;
        tagConfigHelper = PostJsonBuilder.getInstance(this);
        // Tags entered earlier are restored as tabs in initViews.
        inputTags = getIntent().getStringArrayListExtra("bundle_input_tags");
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Compares before clearing, so destroying an older page does not erase the reference held
        // by a newer one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back resets the selected tab index to 0 and then gets the default back handling.
            selectedTagIndex = 0;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    /**
     * Checks the radio button at the selected page index, so the pager must not have more pages
     * than the group has buttons.
     */
    @Override
    public void onPageSelected(final int position) {
        ((RadioButton) tagGroup.getChildAt(position)).setChecked(true);
    }
}
