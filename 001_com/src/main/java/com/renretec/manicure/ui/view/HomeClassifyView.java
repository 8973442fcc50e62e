/*
 * A home-screen row of four tappable category images, each opening a different screen, with
 * pictures filled from a server icon list. initView inflates view_home_classify into this
 * horizontal layout and sends all four clicks to onClick, which switches on the view id.
 * setClassifyViewIcon later loads the images. The context given at construction is kept and cast,
 * to Activity for the style entry and to BaseActivity for image loading, so the view must live
 * inside such an activity.
 */
package com.renretec.manicure.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.HomeIconEntity;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.activity.BeautyActivity;
import com.renretec.manicure.ui.activity.OverseasActivity;
import com.renretec.manicure.ui.activity.StyleListActivity;
import com.renretec.manicure.ui.activity.TopicPostListActivity2;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.EventStats;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.StatsParams;

public class HomeClassifyView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = HomeClassifyView.class.getSimpleName().toString();

    private Context context;

    private ImageView beautyIcon;
    private ImageView overseasIcon;
    private ImageView topicIcon;
    private ImageView styleIcon;

    public HomeClassifyView(Context context) {
        super(context);
        initView(context);
    }

    public HomeClassifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeClassifyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The layout is inflated straight into this view, so the four findViewById lookups below
        // search its own children.
        inflate(context, R.layout.view_home_classify, this);

        beautyIcon = (ImageView) findViewById(R.id.img_view_home_classify_beauty);
        overseasIcon = (ImageView) findViewById(R.id.img_view_home_classify_overseas);
        topicIcon = (ImageView) findViewById(R.id.img_view_home_classify_topic);
        styleIcon = (ImageView) findViewById(R.id.img_view_home_classify_style);

        beautyIcon.setOnClickListener(this);
        overseasIcon.setOnClickListener(this);
        topicIcon.setOnClickListener(this);
        styleIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_view_home_classify_beauty:
                NavUtils.startActivityGuarded(context, BeautyActivity.class);
                break;
            case R.id.img_view_home_classify_overseas:
                NavUtils.startActivityGuarded(context, OverseasActivity.class);
                break;
            case R.id.img_view_home_classify_topic:
                // Builds the topic list intent from fixed arguments and starts it directly on the
                // context. The first two cases use the guarded navigation helper instead.
                context.startActivity(TopicPostListActivity2.newIntent(context, "6", "招聘求职", "topic_4"));
                break;
            case R.id.img_view_home_classify_style:
                Bundle bundle = new Bundle();
                // StyleListActivity receives order_type 1. The two stats events are recorded only
                // after the navigation call returns.
                bundle.putInt("order_type", 1);
                NavUtils.startActivityWithBundle((Activity) context, StyleListActivity.class, bundle);
                EventStats.recordEvent(context, "add_zuomeijia");
                EventStats.recordEventWithParams(context, "v2_inStore_button_click",
                        StatsParams.buildStatsParams(context));
                break;
            default:
                break;
        }
    }

    /**
     * List position decides the target: index 0 goes to beautyIcon, 1 to overseasIcon, 2 to
     * topicIcon and 3 to styleIcon. A null argument, null content or empty content returns before
     * anything changes. Entries past index 3 are ignored. For a five-entry list whose second entry
     * is null, the beauty, topic and style images load, the overseas icon keeps whatever it showed
     * before, and the fifth entry is skipped.
     */
    public void setClassifyViewIcon(HomeIconEntity homeClassifyIconList) {
        if (homeClassifyIconList == null || homeClassifyIconList.getContent() == null ||
                homeClassifyIconList.getContent().isEmpty()) {
            return;
        }

        // Each image is requested through the BaseActivity loader at a width of 0 dp and a height
        // of 140 dp, both converted to pixels by AppUtils.dpToPx.
        for (int i = 0; i < homeClassifyIconList.getContent().size(); i++) {
            HomeIconEntity.ContentBean contentBean = homeClassifyIconList.getContent().get(i);
            if (contentBean == null) {
                continue;
            }

            //設置圖片
            if (i == 0) {
                ((BaseActivity) context).loadImageSized(beautyIcon, contentBean.getFile_id(), AppUtils
                        .dpToPx(context, 0f), AppUtils.dpToPx(context, 140f));
            } else if (i == 1) {
                //海淘
                ((BaseActivity) context).loadImageSized(overseasIcon, contentBean.getFile_id
                        (), AppUtils.dpToPx(context, 0f), AppUtils.dpToPx(context, 140f));
            } else if (i == 2) {
                //話題
                ((BaseActivity) context).loadImageSized(topicIcon, contentBean.getFile_id(), AppUtils
                        .dpToPx(context, 0f), AppUtils.dpToPx(context, 140f));
            } else if (i == 3) {
                ((BaseActivity) context).loadImageSized(styleIcon, contentBean.getFile_id
                        (), AppUtils.dpToPx(context, 0f), AppUtils.dpToPx(context, 140f));
            }
        }
    }
}
