/*
 * Supplies BaseTagPopup with picture hot tags by posting a request with code 16 and itself as
 * listener, so BaseTagPopup.onSuccess parses the reply.
 */
package com.renretec.manicure.ui.tagpicker;

import android.content.Context;

import com.renretec.manicure.net.BaseRequest;

public class HotTagPopup extends BaseTagPopup{
    protected static final String TAG2 = HotTagPopup.class.getSimpleName().toString();

    public HotTagPopup(Context context){
        super(context);
    }

    @Override
    protected void loadData(){
        BaseRequest req = BaseRequest.create(this.context);
        req.setUrl("http://api.example/mapi/get_pic_hot_tags")// 图片热门标签
           .setMethod("post")
           .setRequestCode(16)
           .setListener(this)
           .execute();
    }
}
