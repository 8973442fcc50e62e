/*
 * Builds a white vertical panel: a 40dp caption row with an alert icon, then image views laid out
 * two per row, each sized from the screen width and a width-to-height ratio. Callers size the slot
 * array with setViewSize, then call setAspectRatio, which stores the ratio and builds the rows;
 * getImageViews then returns the new views to fill. Each build puts new ImageView objects into the
 * array, so views fetched before a rebuild are no longer on screen.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renretec.manicure.R;
import com.renretec.manicure.util.AppUtils;

/**
 * 顶部提示文字加两列图片网格
 */
public class InformationView2 extends LinearLayout {

	private float aspectRatio;
	private ImageView[] imageViews;
	/**
	 * True while the panel holds no built rows; buildLayout clears it after adding rows, so the
	 * next build first empties the panel.
	 */
	private boolean shouldAddViews = true;
	private Context context;

	public InformationView2(Context context) {

		super(context);
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.WHITE);
	}

	public InformationView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.WHITE);
	}

	private void buildLayout() {
		// A later build replaces the rows of the last one, whose image views setViewSize dropped.
		if (!shouldAddViews) {
			removeAllViews();
			shouldAddViews = true;
		}

		TypefaceTextView textView = new TypefaceTextView(context);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		layoutParams.height = AppUtils.dpToPx(context, 40);
		layoutParams.leftMargin = AppUtils.dpToPx(context, 10);
		textView.setGravity(Gravity.CENTER);
		textView.setText(context.getResources()
				.getString(R.string.lable_not_trust));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textView.setTextColor(context.getResources().getColor(
				R.color.text_color_normal));
		textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources()
				.getDrawable(R.drawable.alert), null, null, null);
		textView.setCompoundDrawablePadding(AppUtils.dpToPx(context, 2));
		textView.setLayoutParams(layoutParams);
		if (shouldAddViews)
			addView(textView);

		// Half of the screen width left after paddings, the 5dp column gap and the two 10dp side
		// margins; the 0.5 rounds the later int cast. With a 1080px screen, no padding and 2px per
		// dp: (1080-10-40)/2 = 515, plus 0.5 gives 515.5, cast to 515.
		float width = 0.5f + (AppUtils.getScreenWidth(context)
				- getPaddingLeft() - AppUtils.dpToPx(context, 5)
				- getPaddingRight() - AppUtils.dpToPx(context, 10) * 2)
				/ 2;
		// A ratio of 2 turns 515.5 into 257.75, cast to a 257px height.
		float height = width / aspectRatio;
		LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lineLayoutParams.bottomMargin = AppUtils.dpToPx(context, 7);
		lineLayoutParams.leftMargin = AppUtils.dpToPx(context, 10);
		lineLayoutParams.rightMargin = AppUtils.dpToPx(context, 10);

		LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(
				(int) width, (int) height);
		// Only the left image carries the 5dp right margin, which is the gap already subtracted
		// from the width.
		leftLayoutParams.rightMargin = AppUtils.dpToPx(context, 5);

		LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(
				(int) width, (int) height);

		// (n+1)/2 rows: five slots give three rows, the last holding only a left image.
		for (int i = 0; i < (imageViews.length + 1) / 2; i++) {
			LinearLayout lineLayout = new LinearLayout(context);

			imageViews[2 * i] = new ImageView(context);
			if (2 * i + 1 < imageViews.length) {
				imageViews[2 * i + 1] = new ImageView(context);
			}

			lineLayout.setLayoutParams(lineLayoutParams);
			imageViews[2 * i].setLayoutParams(leftLayoutParams);
			if (2 * i + 1 < imageViews.length)
				imageViews[2 * i + 1].setLayoutParams(rightLayoutParams);
			if (shouldAddViews) {
				lineLayout.addView(imageViews[2 * i]);
				if (2 * i + 1 < imageViews.length)
					lineLayout.addView(imageViews[2 * i + 1]);
				addView(lineLayout);
			}
		}
		shouldAddViews = false;
	}

	/**
	 * A non-positive side falls back to 1.947; 390 by 200 gives 1.95. Building here means
	 * setViewSize must already have sized the array.
	 */
	public void setAspectRatio(int width, int height) {
		if (width > 0 && height > 0) {
			aspectRatio = 1.0f * width / height;
		} else {
			aspectRatio = 1.947f;
		}
		buildLayout();
	}

	public ImageView[] getImageViews() {
		return imageViews;
	}

	public void setViewSize(int size) {
		imageViews = new ImageView[size];
	}
}
