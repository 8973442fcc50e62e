/*
 * Holds one three-column topic row as five parallel arrays of length 3, where the same index in
 * every array belongs to the same column.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renretec.manicure.ui.view.CircleImageView2;

class TopicRowHolder {
	TextView[] titles;
	CircleImageView2[] avatars;
	LinearLayout[] cells;
	FrameLayout[] addContainers;
	View[] hotMarks;
	TopicRowHolder() {
		titles = new TextView[3];
		avatars = new CircleImageView2[3];
		cells = new LinearLayout[3];
		addContainers = new FrameLayout[3];
		hotMarks = new View[3];
	}
}
