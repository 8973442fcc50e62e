/*
 * Caches the tag text view of one tag list cell.
 */
package com.renretec.manicure.ui.adapter;

import com.renretec.manicure.ui.view.TypefaceTextView;

class TagViewHolder {
	TypefaceTextView tagText;
}
