/*
 * Holds the thumbnail, selection mark and checkbox of one picture row.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.widget.ImageView;

class PhotoViewHolder {
    ImageView thumbnail;
    View selectMark;
    View checkBox;
}
