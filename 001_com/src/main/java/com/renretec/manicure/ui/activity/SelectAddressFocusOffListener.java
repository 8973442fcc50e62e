/*
 * When the watched view gains focus, hides the address clear button and shows the keyword clear
 * button; losing focus changes nothing, so the buttons stay as last set.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class SelectAddressFocusOffListener implements OnFocusChangeListener {
    
    final SelectInHomeServiceAddress activity;
    SelectAddressFocusOffListener(SelectInHomeServiceAddress context){
        this.activity = context;
    
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.clearAddressButton.setVisibility(View.INVISIBLE);
            activity.clearKeywordButton.setVisibility(View.VISIBLE);
        }
    }
}
