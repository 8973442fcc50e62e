package com.cyvelix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * Chat transcript: keeps to the newest row, with a spinner header shown while older pages load.
 */
public class ChatListView extends ListView {

    private final ProgressBar header;

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new ProgressBar(context);
        header.setVisibility(View.GONE);
        addHeaderView(header, null, false);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }

    /**
     * Scrolls to the last row once the list has laid out the rows just added.
     */
    public void postUpdateContent() {
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
        post(new Runnable() {
            @Override
            public void run() {
                setSelection(getCount() - 1);
            }
        });
    }

    public void setTranscriptModeNormal() {
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
    }

    public void setHeaderViewVisible() {
        header.setVisibility(View.VISIBLE);
    }

    public void setHeaderViewInvisible() {
        header.setVisibility(View.GONE);
    }
}
