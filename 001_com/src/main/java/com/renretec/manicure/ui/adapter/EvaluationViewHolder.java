/*
 * Caches the views of one evaluation row so getView looks them up once at inflate time and reuses
 * them through the row's tag.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class EvaluationViewHolder {
	
	ImageView headImage;
	TextView nickText;
	TextView timeText;
	TextView contentText;
	View gridLayout;
	ImageView photo1;
	ImageView photo2;
	ImageView photo3;
	ImageView photo4;
	ImageView singlePhoto;
}
