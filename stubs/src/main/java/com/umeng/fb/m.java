// Stand-in for Umeng feedback under its shortened name com.umeng.fb.m (FeedbackAgent): the service is not there.
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class m {

    private final Context context;

    public m(Context context) {
        this.context = context;
    }

    /** sync: no feedback service, so no replies to fetch */
    public void c() {
    }

    /** startFeedbackActivity */
    public void f() {
        Toast.makeText(context, "反馈服务暂不可用", Toast.LENGTH_SHORT).show();
    }
}
