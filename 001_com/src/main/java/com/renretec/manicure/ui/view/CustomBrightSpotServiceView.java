/*
 * Lays out text labels as wrapping rows: a vertical LinearLayout of horizontal rows, with each
 * label inflated from hot_view_items. init computes the usable width and a per-label overhead
 * once. setTags walks the labels, keeping a running remaining width for the current row, and opens
 * a new row when Paint.breakText shows a label will not fit.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.util.ScreenUtils;

import java.util.List;

public class CustomBrightSpotServiceView extends LinearLayout {

	private Paint paint;
	private int columnWidth;
	private int spacing;
	private int contentWidth;
	private DisplayMetrics displayMetrics;
	private int itemMinWidth;

	public CustomBrightSpotServiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomBrightSpotServiceView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		displayMetrics = ScreenUtils.getDisplayMetrics(context);
		contentWidth = displayMetrics.widthPixels;
		contentWidth -= context.getResources().getDimensionPixelSize(R.dimen.global_padding_large) * 2;
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;
		// inJustDecodeBounds reads only the drawable's size without allocating pixels. Its width
		// plus a tiny padding becomes itemMinWidth, which is added to each label's cost and
		// subtracted from every fresh row.
		BitmapFactory.decodeResource(context.getResources(), R.drawable.subtitle_bg_1, option);
		itemMinWidth = option.outWidth + context.getResources().getDimensionPixelSize(R.dimen.global_padding_tiny);
		spacing = context.getResources().getDimensionPixelSize(R.dimen.global_padding_large);
		columnWidth = (contentWidth - spacing * 2) / 3;
		paint = new Paint();
		paint.setTypeface(Typeface.DEFAULT);
		setOrientation(LinearLayout.VERTICAL);
		setPadding(context.getResources().getDimensionPixelSize(R.dimen.global_padding_small), 0,
				context.getResources().getDimensionPixelSize(R.dimen.global_padding_small), 0);
	}

	public void setTags(Context context, List<String> labels) {
		// Null or empty input returns early and leaves the previous rows in place; otherwise all
		// rows are rebuilt.
		if (labels == null || labels.size() == 0) {
			return;
		}

		removeAllViews();
		LinearLayout tempLayout = null;
		int labelWidth = 0;
		int labelEditWidth = contentWidth - itemMinWidth;

		for (int i = 0; i < labels.size(); i++) {
			String label = labels.get(i);

			if (tempLayout == null) {
				labelEditWidth = contentWidth - itemMinWidth;
				tempLayout = new LinearLayout(context);
				tempLayout.setOrientation(LinearLayout.HORIZONTAL);
				tempLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				addView(tempLayout);
			}

			View view = View.inflate(context, R.layout.hot_view_items, null);
			TextView textView = (TextView) view.findViewById(R.id.item_value);

			
			textView.setText(label);
			ScreenUtils.measureView(textView);
			labelWidth = textView.getMeasuredWidth() + itemMinWidth;
			paint.setTextSize(textView.getTextSize());
			// breakText returns how many characters fit in the row's remaining width, so a count
			// below the label's length means the label overflows.
			int len = paint.breakText(label, true,
					Float.valueOf(labelEditWidth), null);
			
			// the label does not fit into the rest of the row: start a new row
			if (label.length() > len) {
				// A label too wide even for an empty row stays in that row and is stretched to
				// MATCH_PARENT instead of opening another empty row.
				if (tempLayout.getChildCount() == 0) {
					textView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
				} else {
					labelEditWidth = contentWidth - itemMinWidth;
					tempLayout = new LinearLayout(context);
					tempLayout.setOrientation(LinearLayout.HORIZONTAL);
					tempLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					addView(tempLayout);

				}

			} 

			tempLayout.addView(view);
			// Worked example: with contentWidth 1000 and itemMinWidth 100, a row starts with 900.
			// A label measuring 200 px costs 300, and with spacing 40 this leaves 560 for the next
			// label.
			labelEditWidth -= (labelWidth + spacing);
		}
	}

}
