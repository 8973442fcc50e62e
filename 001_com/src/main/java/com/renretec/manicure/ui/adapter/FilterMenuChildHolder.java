/*
 * Caches the options grid of a filter menu child row for reuse.
 */
package com.renretec.manicure.ui.adapter;

import android.widget.GridView;

class FilterMenuChildHolder {
	
	GridView gridView;	
	
}
