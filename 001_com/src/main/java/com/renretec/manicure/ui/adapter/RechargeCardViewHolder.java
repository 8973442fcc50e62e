/*
 * Caches the card row's value and name text views for recycled rows.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.TextView;

class RechargeCardViewHolder{
	
	TextView valueView;
	TextView nameView;
}
