/*
 * Empties the search field when the clear view is clicked; an already empty field is left
 * untouched, so no text change is made.
 */
package com.renretec.manicure.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

class SelectServiceClearListener implements OnClickListener {
    
    final SelectServiceAddressActivity activity;
    SelectServiceClearListener(SelectServiceAddressActivity context){
        this.activity = context;
    
    }
    
    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.searchEdit.getText().toString())) {
            activity.searchEdit.setText("");
        }
    }
}
