/*
 * Label grid whose labels come from a server request rather than from local data. setupViews posts
 * a request with code 16 and passes this view as the listener, so the inherited LabelGridView
 * handling receives the response.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renretec.manicure.net.BaseRequest;

public class BeautyLabelView extends LabelGridView {

	private static final String TAG4 = BeautyLabelView.class.getSimpleName().toString();
	
    public BeautyLabelView(Context context) {
        super(context);
    }

    public BeautyLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BeautyLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void setupViews() {
        BaseRequest.create(context)
        .setUrl("http://app.example/mapi/get_pic_hot_tags")
        .setMethod("post")
        .setRequestCode(16)
        .setListener(this)
        .execute();
    }
}
