/*
 * Callback that receives the tapped option view and its option string from the filter menu.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;

public interface OnFilterItemClickListener {

	public void onItemClick(View v, String item);

}
