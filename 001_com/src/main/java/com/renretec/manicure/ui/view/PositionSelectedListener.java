/*
 * Callback receiving the position of a newly selected page.
 */
package com.renretec.manicure.ui.view;

public interface PositionSelectedListener {

	public void onPageSelected(int position);
	
}
