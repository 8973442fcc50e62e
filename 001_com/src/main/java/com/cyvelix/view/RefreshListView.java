/*
 * Adds a text header whose top padding slides it in and out as the user drags, tracked in
 * onTouchEvent. A drag counts only when it starts with the first row visible. Releasing past
 * pullDistance locks the header open, sets refreshing and runs the refresh listener. It stays that
 * way until onRefreshComplete hides the header again. The list is its own scroll listener and
 * forwards each event to the optional scrollChange and scrollState callbacks.
 */
package com.cyvelix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelix.api.onScrollChange;
import com.cyvelix.api.onScrollState;

/**
 * List with a pull-down-to-refresh header at position 0. Its scroll callbacks go to the
 * onScrollChange / onScrollState listeners.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final TextView header;
    /**
     * The height the header travels, 60 dp in pixels; a pull of at least this much triggers a
     * refresh.
     */
    private final int pullDistance;
    private OnRefreshListener refreshListener;
    private onScrollChange scrollChange;
    private onScrollState scrollState;
    /**
     * The Y of the touch that started the gesture, or -1 when the gesture did not start at the top
     * and must be ignored.
     */
    private float downY = -1;
    /**
     * While true, further pulls neither move the header nor start a second refresh.
     */
    private boolean refreshing;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉刷新");
        // A negative top padding equal to pullDistance pushes the header up out of sight.
        header.setPadding(0, -pullDistance, 0, 0);
        addHeaderView(header, null, false);
        // Calling setOnScrollListener from outside would replace this registration and stop the
        // forwarding to the two callbacks.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnScrollChange(onScrollChange listener) {
        scrollChange = listener;
    }

    public void setOnScrollState(onScrollState listener) {
        scrollState = listener;
    }

    /**
     * The owner must call this after the refresh work finishes, or the header stays open and pulls
     * stay ignored.
     */
    public void onRefreshComplete() {
        refreshing = false;
        header.setText("下拉刷新");
        header.setPadding(0, -pullDistance, 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A first visible position of 0 means the header row is at the top, so only then does
            // a pull start.
            downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
            break;
        case MotionEvent.ACTION_MOVE:
            if (downY >= 0 && !refreshing) {
                // Finger travel is halved: a 200 px drag moves the header 100 px, so with a 120 px
                // pullDistance the padding goes from -120 to -20.
                int pulled = (int) (ev.getY() - downY) / 2;
                header.setPadding(0, Math.min(pulled, pullDistance) - pullDistance, 0, 0);
                header.setText(pulled >= pullDistance ? "松开刷新" : "下拉刷新");
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (downY >= 0 && !refreshing) {
                // Without a refresh listener, even a full pull only snaps the header back.
                if ((ev.getY() - downY) / 2 >= pullDistance && refreshListener != null) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    header.setPadding(0, 0, 0, 0);
                    refreshListener.onRefresh();
                } else {
                    header.setPadding(0, -pullDistance, 0, 0);
                }
            }
            // Reset so that a later MOVE without a fresh DOWN is ignored.
            downY = -1;
            break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollChange != null) {
            scrollChange.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        if (scrollState != null) {
            scrollState.onScrollStateChanged(view, state);
        }
    }
}
