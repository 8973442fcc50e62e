package com.renretec.manicure.ui.adapter;

import android.view.View;
import android.widget.ImageView;

/**
 * Holds a grid cell's top divider and square image, set at inflate time.
 */
class DoManicureViewHolder {

	View divider;
	ImageView imageView;
	
}
