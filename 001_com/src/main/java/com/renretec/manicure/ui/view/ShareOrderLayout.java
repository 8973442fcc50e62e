/*
 * Shows one order's evaluation as a shareable card. Every constructor inflates the card layout
 * into this view and caches its image and text children. setData later fills them from a
 * PostDetailEntity's evaluateInfo and attaches a click listener that receives this view and that
 * evaluation.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.PostDetailEntity;
import com.renretec.manicure.entity.PostDetailEntity.EvaluateInfo;
import com.renretec.manicure.util.BitmapUtils;

public class ShareOrderLayout extends RelativeLayout {
	private ImageView imageView;
	private TextView titleText;
	private TextView priceText;
	private TextView storeNameText;
	private TextView serverGradeText;
	private TextView effectGradeText;
	private TextView imageGradeText;
	private TextView punctualGradeText;

	public ShareOrderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public ShareOrderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ShareOrderLayout(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// Attaching with true makes the inflated children descendants of this layout, so the
		// findViewById calls below find them on this view.
		LayoutInflater.from(context).inflate(R.layout.layout_share_order, this,
				true);
		
		imageView = (ImageView) findViewById(R.id.image);
		titleText = (TextView) findViewById(R.id.title);
		priceText = (TextView) findViewById(R.id.price);
		storeNameText = (TextView) findViewById(R.id.store_name);
		serverGradeText = (TextView) findViewById(R.id.server_grade);
		effectGradeText = (TextView) findViewById(R.id.effect_grade);
		imageGradeText = (TextView) findViewById(R.id.image_grade);
		punctualGradeText = (TextView) findViewById(R.id.punctual_grade);
	}

	public void setData(PostDetailEntity data) {
		// Without data or an evaluation the call does nothing, so the card keeps whatever it
		// showed before.
		if (data != null && data.evaluateInfo != null) {
			EvaluateInfo info = data.evaluateInfo;
			if (info.imageInfo != null) {
				// The image is requested at 300 by 300 with the default portrait as placeholder.
				// With no image info the earlier picture stays.
				BitmapUtils.loadImage(getContext(), imageView, info.imageInfo.imageId, 300, 300, R.drawable.default_portrait);
			}
			titleText.setText(info.title == null ? "" : info.title);
			storeNameText.setText(info.storeName == null ? "" : info.storeName);
			// The price is prefixed with the yuan sign, so a price of 88 shows as ￥88.
			priceText.setText("￥" + info.price);
			// Appending an empty string turns each grade into text before it is shown.
			serverGradeText.setText(info.serverGrade + "");
			effectGradeText.setText(info.effectGrade + "");
			imageGradeText.setText(info.imageGrade + "");
			punctualGradeText.setText(info.punctualGrade + "");
			
			setOnClickListener(new ShareOrderClickListener(this, info));
		}
	}
}
