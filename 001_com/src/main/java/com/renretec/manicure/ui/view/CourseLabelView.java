/*
 * A LabelGridView that fills itself from the server: its setupViews hook sends a POST request for
 * hot tutorial tags and registers this view as the result listener.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.net.ResultListener;

public class CourseLabelView extends LabelGridView implements ResultListener {

	private static final String TAG = CourseLabelView.class.getSimpleName().toString();

	public CourseLabelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CourseLabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CourseLabelView(Context context) {
		super(context);
	}

	@Override
	protected void setupViews() {
		BaseRequest request = BaseRequest.create(context);
		// context is inherited from LabelGridView. The response is delivered through the
		// ResultListener callbacks with request code 16, which tells this call apart from other
		// requests.
		request.setUrl("http://mapp.example/mapi/get_tutorial_hot_tags").setMethod("post").setRequestCode(16).setListener(this).execute();
	}

}
