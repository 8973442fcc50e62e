/*
 * When the watched view gains focus, shows the address clear button and hides the keyword clear
 * button; losing focus leaves both as they are.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

class SelectAddressFocusOnListener implements OnFocusChangeListener {
    
    final SelectInHomeServiceAddress activity;
    SelectAddressFocusOnListener(SelectInHomeServiceAddress context){
        this.activity = context;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.clearAddressButton.setVisibility(View.VISIBLE);
            activity.clearKeywordButton.setVisibility(View.INVISIBLE);
        }
    }
}
