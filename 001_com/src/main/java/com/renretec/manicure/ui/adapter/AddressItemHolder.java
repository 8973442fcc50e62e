/*
 * Caches the views of one address row, so each inflated row looks them up once and later binds
 * reuse them from the view's tag.
 */
package com.renretec.manicure.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AddressItemHolder{ // 自定义的holder
    TextView addressView;
    View checkContainer;
    ImageView checkIcon;
    TextView nameView;
    TextView phoneView;
    View selectedMark;

    AddressItemHolder(){
    }
}
