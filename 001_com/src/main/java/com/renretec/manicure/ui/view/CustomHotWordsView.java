/*
 * Lays out hot search words as wrapping rows of tappable labels and snaps short words to a
 * three-column width. init derives the usable width, a per-label overhead startOffset and a column
 * width. setWords rebuilds the rows, tracking the remaining width of the current row with
 * Paint.breakText. Every label click goes through a HotWordsClickForwarder built with this view,
 * and the listener given to setOnItemClickListener is kept in a package-visible field.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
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

public class CustomHotWordsView extends LinearLayout {
    
	private Paint paint;
	private int columnWidth;
	private int spacing;
	private int startOffset;
	private int contentWidth;
	private DisplayMetrics displayMetrics;
	private List<String> words;
	View.OnClickListener onItemClickListener;
	
	public CustomHotWordsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public CustomHotWordsView(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		displayMetrics = ScreenUtils.getDisplayMetrics(context);
		contentWidth = displayMetrics.widthPixels;
		contentWidth -= context.getResources().getDimensionPixelSize(R.dimen.global_padding_mid) * 2;
		startOffset = context.getResources().getDimensionPixelSize(R.dimen.global_padding_large) * 3;
		spacing = context.getResources().getDimensionPixelSize(R.dimen.global_padding_large);
		// Three columns share two gaps; for example, contentWidth 900 and spacing 30 give
		// (900-60)/3 = 280 px.
		columnWidth = (contentWidth - spacing * 2)/3;
		paint = new Paint();
		paint.setTypeface(Typeface.DEFAULT);
		setOrientation(LinearLayout.VERTICAL);
		setPadding(context.getResources().getDimensionPixelSize(R.dimen.global_padding_large), 0, context.getResources().getDimensionPixelSize(R.dimen.global_padding_large), 0);
	}
	
	public void setWords(Context context, List<String> words) {
		if (words == null || words.size() == 0) {
			return;
		}
		// Null or empty input returns before words is replaced or the old rows are removed.
		this.words = words;
		removeAllViews();
		LinearLayout tempLayout = null;
		int labelWidth = 0;
		int labelEditWidth = contentWidth - startOffset;
		
		for (int i=0; i<words.size(); i++) {
			String label = words.get(i);
			
			if (tempLayout == null) {
				labelEditWidth = contentWidth - startOffset;
				tempLayout = new LinearLayout(context);
				tempLayout.setOrientation(LinearLayout.HORIZONTAL);
				tempLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				addView(tempLayout);
			}
			
			View view = View.inflate(context, R.layout.hot_words_item, null);
			TextView textView = (TextView) view.findViewById(R.id.item_value);

			textView.setText(label);
			ScreenUtils.measureView(textView);
			labelWidth = textView.getMeasuredWidth() + startOffset;
			paint.setTextSize(textView.getTextSize());
			int len = paint.breakText(label, true, Float.valueOf(labelEditWidth), null);
			// Fewer characters fitting than the word's length means it overflows the current row.
			if (label.length() > len) {
				if (tempLayout.getChildCount() == 0) {
					textView.getLayoutParams().width = LayoutParams.MATCH_PARENT;
				} else {
					labelEditWidth = contentWidth - startOffset;
					tempLayout = new LinearLayout(context);
					tempLayout.setOrientation(LinearLayout.HORIZONTAL);
					tempLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					addView(tempLayout);
					// Right after a new row is opened, the remaining width is full, so this check
					// compares the whole content width with the column width.
					if (textView.getMeasuredWidth() < columnWidth) {
						if (startOffset + labelEditWidth >= columnWidth) {
							textView.getLayoutParams().width = columnWidth;
							labelWidth = columnWidth;
						}
					} 
				}
				
			} else {
				// A word narrower than a column is widened to exactly columnWidth while remaining
				// width plus startOffset still reaches a column, and it is then charged
				// columnWidth instead of measured width plus startOffset. For example, with
				// remaining 200, startOffset 90 and column 280, 290 >= 280, so the word snaps to
				// the column.
				if (textView.getMeasuredWidth() < columnWidth) {
					if (startOffset + labelEditWidth >= columnWidth) {
						textView.getLayoutParams().width = columnWidth;
						labelWidth = columnWidth;
					}
				} 
			}
			
			textView.setOnClickListener(new HotWordsClickForwarder(this));
			tempLayout.addView(view);
			// Charges the label and one gap against the row; the next word's breakText uses what
			// is left.
			labelEditWidth -= (labelWidth + spacing);
		}
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		this.onItemClickListener = listener;
	}
}
