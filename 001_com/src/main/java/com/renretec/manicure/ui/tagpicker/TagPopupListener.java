/*
 * Callbacks from BaseTagPopup: onCancel for its cancel button, and onTagSelected with the name of
 * a clicked grid tag.
 */
package com.renretec.manicure.ui.tagpicker;

public interface TagPopupListener{
    void onCancel();

    void onTagSelected(String tag);
}
