/*
 * Horizontally scrolling strip of clickable text tags. A HorizontalScrollView holds a single
 * direct child, so every tag goes into one horizontal LinearLayout created in the constructor.
 * addTag appends a styled TextView and wires it to a TagTextClickListener with the caller's index,
 * and clearTags empties the strip. The public useAltStyle flag chooses between three randomly
 * picked colour styles and one fixed style.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.R;

import java.util.Random;

public class TagHorizontalScrollView extends HorizontalScrollView {
	
	private LinearLayout tagContainer;
	
	/**
	 * Read on each addTag call. Changing it affects only tags added afterwards; existing tags keep
	 * their style.
	 */
	public boolean useAltStyle = false;
	
	public TagHorizontalScrollView(Context context) {
		this(context, null);
	}

	public TagHorizontalScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		tagContainer = new LinearLayout(context);
		tagContainer.setOrientation(LinearLayout.HORIZONTAL);
		// WRAP_CONTENT width lets the row grow past the screen, so the scroll view has something
		// to scroll.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.bottomMargin = 0;
		tagContainer.setLayoutParams(params);
		this.addView(tagContainer);
	}
	
	public void clearTags() {
		tagContainer.removeAllViews();
	}
	
	public void addTag(String tagText, int random, int index, TagSelectListener selectListener) {
		// Null or empty text adds nothing.
		if (!TextUtils.isEmpty(tagText)) {
			// A fresh Random picks 0, 1 or 2, so in the default style each tag gets one of three
			// background and text-colour pairs by chance.
			int mRandom =  new Random().nextInt(3);
			TextView tv = new TextView(getContext());

			if (!useAltStyle) {
				if (mRandom == 0) {
					tv.setBackgroundResource(R.drawable.btn_tag_stress);
					tv.setTextColor(getResources().getColor(R.color.tag_stress_text_color));
				} else if (mRandom == 1) {
					tv.setBackgroundResource(R.drawable.btn_tag_duration);
					tv.setTextColor(getResources().getColor(R.color.tag_duration_text_color));
				} else if (mRandom == 2){
					tv.setBackgroundResource(R.drawable.btn_tag_style);
					tv.setTextColor(getResources().getColor(R.color.tag_style_text_color));
				}
			} else {
				tv.setBackgroundResource(R.drawable.hotword_bg);
				tv.setTextColor(getResources().getColor(R.color.tag_default_color));
			}
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Margins and padding are raw pixels, so their size on screen varies with density. The
			// text size set below is in scaled pixels.
			llp.leftMargin = 20;
			llp.bottomMargin = 3;
			llp.gravity = Gravity.BOTTOM;
			tv.setLayoutParams(llp);
			tv.setPadding(15, 5, 15, 5);
			
			if (!useAltStyle) {
				tv.setTextSize(13);
			} else {
				tv.setTextSize(15);
			}

			tv.setText(tagText);
			tagContainer.addView(tv);
			tv.setOnClickListener(new TagTextClickListener(selectListener, tv, index));
		}
	}
	

}
