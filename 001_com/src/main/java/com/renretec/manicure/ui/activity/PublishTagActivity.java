/*
 * Shows a tag picker for a multi-image post, made of a row of radio buttons and a ViewPager of tag
 * pages that are kept in step with each other. The tags come from the list held by
 * SearchTagManager. onCreate reads the MultiPostEntity from the intent, and then initViews builds
 * the views. initViews finishes the activity when no tag list is available. When a send-post
 * result arrives through the ResultListener callbacks, a success copies the returned post id into
 * the held post and opens PublishActivity with it, while a failure shows a toast.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.MultiPostEntity;
import com.renretec.manicure.entity.PostEntity;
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

public class PublishTagActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        ResultListener
{
    private static final String TAG = PublishTagActivity.class.getSimpleName();

    /**
     * Points at the most recently created instance. onDestroy clears it only while it still points
     * at this one, so a newer instance keeps its reference when an older one is destroyed.
     */
    private static PublishTagActivity sInstance;

    private MultiPostEntity multiPost;

    private PostEntity.Post post;
    private SendPostResponseEntity sendPostResponse;
    private SearchTagEntity searchTagEntity;

    private int backKeyCount;

    /**
     * Number of image paths in the loaded post. It is shown as the total in the loading message.
     */
    private int imageCount;
    private PostJsonBuilder sessionManager;

    private SearchDragView searchDragView;
    private View closeButton;
    private View searchButton;
    private SearchHorizontalScrollView tagScrollView;

    private RadioGroup tagRadioGroup;
    private ViewPager tagPager;

    private SparseArray<String> tagNames = new SparseArray<String>();

    /**
     * Reads the serialized MultiPostEntity stored under bundle_multi_post and records how many
     * images it has. With no extras at all, multiPost stays null and imageCount stays 0.
     */
    private void loadMultiPost(Intent intent)
    {
        Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            multiPost = (MultiPostEntity) intent.getSerializableExtra("bundle_multi_post");
            imageCount = multiPost.imagePaths.size();
        }
    }

    /**
     * Every request code takes the default branch, so any failure logs and then shows the
     * send-failed toast.
     */
    @Override
    public void onError(int status, int requestCode, String result)
    {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);

        switch (requestCode)
        {
            default:
                NavUtils.showToast((Context) this, getResources().getString(R.string.send_post_failed));
                break;
        }
    }

    /**
     * Parses the response and continues only when ErrorHandler accepts its code and message. If
     * post is null, a loading-failed toast is shown and the activity stays open.
     */
    @Override
    public void onSuccess(int status, int requestCode, String result, String url, Object dataObject)
    {
        Logger.info(TAG, "status:" + status + ", requestCode:" + requestCode + ", result:" + result);

        switch (requestCode)
        {
            default:

                sendPostResponse = new SendPostResponseEntity(result);
                if (ErrorHandler.handleErrorCode(this, sendPostResponse.code, sendPostResponse.message))
                {
                    if (post == null)
                    {
                        NavUtils.showToast((Context) this, getResources().getString(R.string.loading_failed));
                    }
                    else
                    {
                        // The server-assigned post id is copied onto the post before the post is
                        // serialized into the bundle, so PublishActivity receives it together with
                        // the image path.
                        post.postId = sendPostResponse.postId;

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("post_info", post);
                        bundle.putString("image_path", multiPost.imagePath);

                        NavUtils.startActivityWithBundle(this, PublishActivity.class, bundle);

                        // Finishing removes this screen from the back stack, so going back from
                        // PublishActivity skips the tag picker.
                        this.finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void initViews()
    {
        // Progress starts at zero out of imageCount; for a post with three images the message ends
        // in 0/3.
        showLoadingMessage(this.getString(R.string.loading) + "0/" + imageCount);
        searchDragView = (SearchDragView) findViewById(R.id.search_layout);

        closeButton = findViewById(R.id.header_layout_close);
        searchButton = findViewById(R.id.header_layout_search);

        tagScrollView = (SearchHorizontalScrollView) findViewById(R.id.tag_horizontal_scrollview);
        tagRadioGroup = (RadioGroup) findViewById(R.id.search_tag_radiogroup);
        tagPager = (ViewPager) findViewById(R.id.tag_view_pager);

        ((RadioButton) tagRadioGroup.getChildAt(0)).setChecked(true);

        searchTagEntity = SearchTagManager.getInstance(this).getSearchTag();
        // With no non-empty tag list there is nothing to page through, so the activity finishes
        // before any listener is wired.
        if (searchTagEntity == null || searchTagEntity.tagList == null || searchTagEntity.tagList.size() == 0)
        {
            this.finish();
            return;
        }

        for (int i = 0; i < tagRadioGroup.getChildCount(); ++i)
        {
            // Each radio button gets the trimmed facet name of the tag at the same index, cut to
            // its first two characters when it is longer than two. For example, "  Colors "
            // becomes "Co". A name that is two characters or shorter after trimming is used as it
            // came, untrimmed.
            String label = ((searchTagEntity.tagList.get(i).facetName.trim().length() > 2) ? searchTagEntity.tagList
                    .get(i).facetName.trim().substring(0, 2) : searchTagEntity.tagList.get(i).facetName);
            ((RadioButton) tagRadioGroup.getChildAt(i)).setText(label);
        }

        // The pages come from the same tag list that labels the buttons, so button i and page i
        // refer to the same tag.
        tagPager.setAdapter(new SearchTagPagerAdapter(this, searchTagEntity.tagList, 2));

        closeButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        findViewById(R.id.tag_radio_btn_1).setOnClickListener(this);
        findViewById(R.id.tag_radio_btn_2).setOnClickListener(this);
        findViewById(R.id.tag_radio_btn_3).setOnClickListener(this);
        findViewById(R.id.tag_radio_btn_4).setOnClickListener(this);
        tagPager.setOnPageChangeListener(this);
    }

    @Override
    public String getPageName()
    {
        return PublishTagActivity.class.getSimpleName();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            default:
                break;
        }
    }

    /**
     * Close finishes the activity, and radio buttons 1 to 4 scroll the pager smoothly to pages 0
     * to 3. searchButton also uses this listener but matches no case, so a tap on it does nothing
     * here.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.header_layout_close:

            finish();

            break;

        case R.id.tag_radio_btn_1:

            tagPager.setCurrentItem(0, true);

            break;
        case R.id.tag_radio_btn_2:

            tagPager.setCurrentItem(1, true);

            break;
        case R.id.tag_radio_btn_3:

            tagPager.setCurrentItem(2, true);

            break;
        case R.id.tag_radio_btn_4:

            tagPager.setCurrentItem(3, true);

            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_publish_tag);

        sInstance = this;

        sessionManager = PostJsonBuilder.getInstance(this);

        loadMultiPost(getIntent());

        initViews();
    }

    @Override
    protected void onDestroy()
    {
        if (sInstance == this)
        {
            sInstance = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            backKeyCount = 0;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {

    }

    /**
     * Checks the radio button at the selected index, so the tab row follows swipes as well as
     * taps.
     */
    @Override
    public void onPageSelected(int position)
    {
        ((RadioButton) tagRadioGroup.getChildAt(position)).setChecked(true);
    }

}
