/*
 * A home-screen strip that cycles question-and-answer topic titles in an
 * AutoVerticalScrollTextView and opens TopicActivity when the find icon is tapped. setQATopic
 * copies the titles into the titles array, shows the first one and starts a HomeTopicRotateThread.
 * titles, currentIndex and scrollHandler are package-visible, within reach of
 * HomeTopicRotateThread and HomeTopicHandler, both of which are given this view. Window detach
 * interrupts the thread, and a later attach starts a new one.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.QATopicEntity;
import com.renretec.manicure.ui.activity.TopicActivity;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;

public class HomeTopicView extends LinearLayout implements View.OnClickListener {

    private Context context;

    AutoVerticalScrollTextView scrollText;
    /**
     * Stays true until the first call that has at least one title. After that it marks that
     * rotation was started once, which onAttachedToWindow checks.
     */
    private boolean autoScrollEnabled = true;
    private QATopicEntity topic;

    Handler scrollHandler = new HomeTopicHandler(this);
    String[] titles;
    int currentIndex;
    private HomeTopicRotateThread rotateThread;

    public HomeTopicView(Context context) {
        super(context);
        initView(context);
    }

    public HomeTopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeTopicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.view_home_topic, this);

        scrollText = (AutoVerticalScrollTextView) findViewById(R.id.scroll_home_topic);

        findViewById(R.id.img_icon_find).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_icon_find:
                NavUtils.startActivityGuarded(context, TopicActivity.class);
                break;
            default:
                break;
        }
    }

    public void setQATopic(QATopicEntity topic) {
        this.topic = topic;

        // Null or empty topic content gives an empty list. For three content entries, the array
        // holds the three titles in order, the first is shown, and currentIndex becomes 0.
        ArrayList<String> titles = new ArrayList<String>();
        if (this.topic != null && this.topic.getContent() != null && !this.topic.getContent().isEmpty()) {
            for (QATopicEntity.ContentBean b : this.topic.getContent()) {
                titles.add(b.getTitle());
            }
        }

        this.titles = new String[titles.size()];
        titles.toArray(this.titles);

        // nothing to show or scroll without any title
        if (this.titles.length == 0) {
            return;
        }

        scrollText.setText(this.titles[0]);
        this.currentIndex = 0;

        // The flag flips once, so only the first call starts the rotation thread (a detach stops it,
        // the next attach starts it again). Later calls only swap the titles and reset the index to 0.
        if (autoScrollEnabled) {
            autoScrollEnabled = false;
            rotateThread = new HomeTopicRotateThread(this);
            rotateThread.start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts rotation only when setQATopic has started it before and no thread is currently
        // held, as when the view is attached again after a detach.
        if (!autoScrollEnabled && rotateThread == null) {
            rotateThread = new HomeTopicRotateThread(this);
            rotateThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotateThread != null) {
            // Dropping the reference lets the next attach create a fresh thread.
            rotateThread.interrupt();
            rotateThread = null;
        }
    }
}
