/*
 * The home-screen subject section, inflated from view_home_subject into a vertical, horizontally
 * centred layout. initView registers this view as the click handler for four views and looks up
 * three icon and title pairs. onClick opens FeaturedSubjectsActivity through the guarded
 * navigation helper when the subject name area is tapped.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.activity.FeaturedSubjectsActivity;
import com.renretec.manicure.util.NavUtils;

public class HomeSubjectView extends LinearLayout implements View.OnClickListener {

    private Context context;

    private ImageView icon1;
    private TextView title1;
    private ImageView icon2;
    private TextView title2;
    private ImageView icon3;
    private TextView title3;

    public HomeSubjectView(Context context) {
        super(context);
        initView(context);
    }

    public HomeSubjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeSubjectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        inflate(context, R.layout.view_home_subject, this);

        // All four views share onClick, which switches on the view id. Only rl_subject_name has a
        // case, so taps on the other three fall to the default branch and do nothing in this
        // class.
        findViewById(R.id.rl_subject_name).setOnClickListener(this);
        findViewById(R.id.btn_subject_lucky_draw).setOnClickListener(this);
        findViewById(R.id.btn_subject_nail_diagnosis).setOnClickListener(this);
        findViewById(R.id.tv_store_recommend).setOnClickListener(this);
        
        // The first icon is looked up with the id img_view_home_classify_beauty, while the other
        // two use iv_subject_icon ids.
        icon1 = (ImageView) findViewById(R.id.img_view_home_classify_beauty);
        title1 = (TextView) findViewById(R.id.tv_subject_number1);

        icon2 = (ImageView) findViewById(R.id.iv_subject_icon2);
        title2 = (TextView) findViewById(R.id.tv_subject_number2);

        icon3 = (ImageView) findViewById(R.id.iv_subject_icon3);
        title3 = (TextView) findViewById(R.id.tv_subject_number3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_subject_name:
                NavUtils.startActivityGuarded(context, FeaturedSubjectsActivity.class);
                break;
            default:
                break;
        }
    }
}
