/*
 * Receives the position and text of a tag tapped in a tag section list.
 */
package com.renretec.manicure.ui.view;

public interface TagItemSelectListener {
    void onTagItemSelected(int position, String tag);
}
