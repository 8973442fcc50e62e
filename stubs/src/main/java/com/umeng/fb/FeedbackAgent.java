// Stand-in for Umeng feedback's FeedbackAgent: the service is not there.
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /** No feedback service, so no replies to fetch. */
    public void sync() {
    }

    public void startFeedbackActivity() {
        Toast.makeText(context, "反馈服务暂不可用", Toast.LENGTH_SHORT).show();
    }
}
