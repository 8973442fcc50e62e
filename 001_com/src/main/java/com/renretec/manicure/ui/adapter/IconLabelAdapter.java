/*
 * Shows icon-and-label cells whose labels come from the camera_fun_options string array and whose
 * icons come from a parallel drawable array, matched by position. The cell at selectedIndex gets a
 * check mark. The base class's list items are not used for display; getCount and getView work only
 * from the two arrays.
 */
package com.renretec.manicure.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.ImageListAdapter;
import com.renretec.manicure.ui.view.RoundedImageView;

import java.lang.ref.WeakReference;

@SuppressLint("InflateParams")
public class IconLabelAdapter extends ImageListAdapter<WeakReference<Bitmap>> {

	private String[] labels;
	private int[] iconIds;
	/**
	 * Defaults to 0, so the first option is checked until setSelectedIndex is called.
	 */
	private int selectedIndex;

	public IconLabelAdapter(Context context) {
		super(context);
		labels = context.getResources().getStringArray(R.array.camera_fun_options);
		iconIds = new int[] {
				R.drawable.camera_fun_tilt_shift,
				R.drawable.camera_fun_color_gradient,
				R.drawable.camera_fun_color_curves,
				R.drawable.camera_fun_1977,
				R.drawable.camera_fun_lomo,
				R.drawable.camera_fun_noise,
				R.drawable.camera_fun_vignette,
				R.drawable.camera_fun_inverse,
				R.drawable.camera_fun_earlybirds
		};
	}

	/**
	 * With force false the index changes but visible cells keep their old check marks until the
	 * next redraw; with force true they refresh at once.
	 */
	public void setSelectedIndex(int index, boolean force) {
		selectedIndex = index;
		if (force) {
			notifyDataSetChanged();
		}
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public int getCount() {
		// The count follows the labels array, and each position also indexes iconIds.
		return labels == null ? 0 : labels.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IconLabelViewHolder holder = null;
		if (convertView == null) {
			holder = new IconLabelViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.icon_label_item_layout, null);
			holder.icon = (RoundedImageView)convertView.findViewById(R.id.icon);
			holder.checkMark = (ImageView)convertView.findViewById(R.id.check_mark);
			holder.label = (TextView)convertView.findViewById(R.id.label);			
			convertView.setTag(holder);
		} else {
			holder = (IconLabelViewHolder)convertView.getTag();
		}
		
		holder.icon.setImageResource(iconIds[position]);
		holder.label.setText(labels[position]);
		// Only the cell whose position equals selectedIndex shows the check, so an index outside
		// the list checks none.
		holder.checkMark.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
		
		return convertView;
	}

}
