/*
 * Three-tab header: the first two tabs move a red highlight, and the third shows up to three small
 * color icons. init inflates the layout, binds the tab texts and indicators, and routes the three
 * tab clicks to onClick. onClick updates the highlight and reports to an optional
 * PopupActionListener. setSelectedColorIcons rebuilds the icon row, using a bundled drawable when
 * one matches the name and loading an image from a tag URL otherwise.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvelix.utils.ResourceIDFinder;
import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.net.UrlBuilder;
import com.renretec.manicure.util.DensityUtils;

import java.util.ArrayList;

public class BeautyTabView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private TextView firstTabText;
    private View firstTabIndicator;
    private TextView secondTabText;
    private View secondTabIndicator;
    private TextView thirdTabText;
    private View thirdTabIndicator;
    private LinearLayout iconContainer;
    private PopupActionListener listener;

    public BeautyTabView(Context context) {
        super(context);
        init(context);
    }

    public BeautyTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BeautyTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        View.inflate(context , R.layout.view_beauty_tab, this);

		firstTabText = (TextView)findViewById(R.id.first_tab_text);
		firstTabIndicator = findViewById(R.id.first_tab_indicator);
		secondTabText = (TextView)findViewById(R.id.second_tab_text);
		secondTabIndicator = findViewById(R.id.second_tab_indicator);
		thirdTabText = (TextView)findViewById(R.id.third_tab_text);
		thirdTabIndicator = findViewById(R.id.third_tab_indicator);
		iconContainer = (LinearLayout)findViewById(R.id.third_tab_content);
		
		findViewById(R.id.first_tab_layout).setOnClickListener(this);
		findViewById(R.id.second_tab_layout).setOnClickListener(this);
		findViewById(R.id.third_tab_layout).setOnClickListener(this);
    }

	/**
	 * Shows a placeholder stroke drawable at once and tags the view with the URL before starting a
	 * 100 by 100 async load; the callback receives this view, the target, the position and the
	 * URL.
	 */
	final void loadIcon(final ImageView targetImageView, final String url, final int position) {
		targetImageView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.stroke_tab_icon));
		targetImageView.setTag(url);
		ImageLoader imageLoader = ImageLoader.getInstance(getContext());
		imageLoader.displayAsync(targetImageView, url, 100, 100, new TabImageLoadCallback(this, targetImageView, position, url), 1);
	}

	/**
	 * The selected tab gets red text and a visible indicator; the others turn dark gray with
	 * INVISIBLE indicators, so the row keeps its layout.
	 */
	public void selectFirstTab() {
		firstTabText.setTextColor(context.getResources().getColor(R.color.red));
		firstTabIndicator.setVisibility(View.VISIBLE);
		secondTabText.setTextColor(context.getResources().getColor(R.color.dark_gray));
		secondTabIndicator.setVisibility(View.INVISIBLE);
		thirdTabText.setTextColor(context.getResources().getColor(R.color.dark_gray));
		thirdTabIndicator.setVisibility(View.INVISIBLE);
	}

	public void selectSecondTab() {
		firstTabText.setTextColor(context.getResources().getColor(R.color.dark_gray));
		firstTabIndicator.setVisibility(View.INVISIBLE);
		secondTabText.setTextColor(context.getResources().getColor(R.color.red));
		secondTabIndicator.setVisibility(View.VISIBLE);
		thirdTabText.setTextColor(context.getResources().getColor(R.color.dark_gray));
		thirdTabIndicator.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.first_tab_layout:
			selectFirstTab();
			// The highlight still changes when no listener is set.
			if (listener != null) {
				listener.onShow();
			}
			break;
		case R.id.second_tab_layout:
			selectSecondTab();
			if (listener != null) {
				listener.onHide();
			}
			break;
		// The third tab changes no highlight; it only reports onDismiss.
		case R.id.third_tab_layout:
			if (listener != null) {
				listener.onDismiss();
			}
			break;
		}
	}

	public void setOnBeautyTabClickListener(PopupActionListener listener) {
		this.listener = listener;
	}
	
	public void setSelectedColorIcons(ArrayList<String> colors) {
		// Old icons are cleared first, so a null or empty list leaves the row empty.
		iconContainer.removeAllViews();
		if (colors != null && !colors.isEmpty()) {
            // stops at the first empty entry; at most three icons are shown
            for (int i = 0; i < colors.size() && !TextUtils.isEmpty(colors.get(i)); i++) {
                // E.g. four non-empty names give three icons, while ["a.png", "", "c.png"] gives
                // only one.
                if (i < 3) {
					ImageView imageView = new ImageView(context);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// Icons are 16dp squares, spaced by a 4dp left margin.
					lp.width = DensityUtils.dpToPx(ResourceIDFinder.context, 16.0F);
					lp.height = DensityUtils.dpToPx(ResourceIDFinder.context, 16.0F);
					lp.leftMargin = DensityUtils.dpToPx(context, 4.0F);
					imageView.setLayoutParams(lp);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// The part of the name before the first dot is looked up as a drawable in the
					// app package, e.g. "pink.png" looks up "pink"; getIdentifier returns 0 when
					// no such drawable exists.
					int res = getContext().getResources().getIdentifier(colors.get(i).split("\\.")[0], "drawable", "com.renretec.manicure");
					if (res != 0) {
						imageView.setBackgroundResource(res);
					} else {
						// Without a bundled match, the icon is loaded from the tag URL built from
						// the full entry name.
						final String url = UrlBuilder.buildTagUrl(colors.get(i));
						loadIcon(imageView, url, 0);
					}
					iconContainer.addView(imageView);
				}
            }
        }
	}
}
