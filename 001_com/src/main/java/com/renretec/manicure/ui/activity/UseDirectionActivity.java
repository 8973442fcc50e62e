/*
 * Shows one of two titled instruction images, chosen by the integer extra bundle_use_direction,
 * which onCreate reads before initViews applies it.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;

public class UseDirectionActivity extends BaseActivity {

	private DefaultTitleView titleView;
	private ImageView imageView;
	private int direction;

	@Override
	protected void initViews() {
		titleView = (DefaultTitleView) findViewById(R.id.title_bar);
		imageView = (ImageView) findViewById(R.id.imagenView);

		// The extra defaults to 0, so a missing extra shows the first pair; values other than 0
		// and 1 leave the title and image as the layout sets them.
		if (direction == 0) {
			titleView.setTitle(R.string.nail_art_quick_whiten);
			imageView.setBackgroundResource(R.drawable.quick_whiten_use);
		}
		if (direction == 1) {
			titleView.setTitle(R.string.nail_art_smooth);
			imageView.setBackgroundResource(R.drawable.smooth_use);
		}

		titleView.setOnTitleClickListener(new UseDirectionCallback(this));
	}

	@Override
	public String getPageName() {
		return UseDirectionActivity.class.getSimpleName();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_effect_direction);

		if (getIntent() != null) {
			direction = getIntent().getIntExtra("bundle_use_direction", 0);
		}

		initViews();
	}
}
