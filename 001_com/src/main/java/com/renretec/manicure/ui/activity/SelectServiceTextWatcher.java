/*
 * Drives the keyword place search from the service address field. After each change a non-empty
 * keyword starts searchPoi, while an empty one shows the search layout and hides the result list
 * and confirm view; the clear button shows only while the field has text.
 */
package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SelectServiceTextWatcher implements TextWatcher {
    
    final SelectServiceAddressActivity activity;
    SelectServiceTextWatcher(SelectServiceAddressActivity context){
        this.activity = context;
    
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // Because the flag is set back to true in the else branch, a false allowPoiSearch lets
        // exactly one text change go by without a search.
        if(activity.allowPoiSearch) {
            String keyword = activity.searchEdit.getText().toString();
            if(!TextUtils.isEmpty(keyword)) {
                activity.searchPoi(keyword);
            }
            else {
                activity.searchLayout.setVisibility(View.VISIBLE);
                activity.resultList.setVisibility(View.GONE);
                activity.confirmView.setVisibility(View.GONE);
            }
        }
        else {
            // skip this change; search again on the next one
            activity.allowPoiSearch = true;
        }
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, so the clear button's visibility always follows the current field
        // text.
        String keyword = activity.searchEdit.getText().toString();
        activity.clearTextButton.setVisibility(TextUtils.isEmpty(keyword) ?
                View.INVISIBLE : View.VISIBLE);
    }
}
