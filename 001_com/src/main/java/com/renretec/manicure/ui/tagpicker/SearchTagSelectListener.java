/*
 * Receives the adapter's selected tag labels when the confirm button of SearchTagPopup is pressed.
 */
package com.renretec.manicure.ui.tagpicker;

import java.util.ArrayList;

public interface SearchTagSelectListener{
    void onTagsSelected(ArrayList<String> arrayList);
}
