/*
 * Supplies BaseTagPopup with tutorial hot tags. It reuses request code 16, so the shared onSuccess
 * parses the reply as a CourseTagEntity exactly as it does for HotTagPopup.
 */
package com.renretec.manicure.ui.tagpicker;

import android.content.Context;

import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;

public class TutorialTagPopup extends BaseTagPopup implements ResultListener{
    private static final String TAG3 = TutorialTagPopup.class.getSimpleName().toString();

    public TutorialTagPopup(Context context){
        super(context);
    }

    @Override
    protected void loadData(){
        BaseRequest req = BaseRequest.create(this.context);
        req.setUrl("http://api.example/mapi/get_tutorial_hot_tags")// 教程热门标签
           .setMethod("post")
           .setRequestCode(16)
           .setListener(this)
           .execute();
    }
}
