package com.renretec.manicure.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SelectAddressTextWatcher implements TextWatcher {
    
    final SelectInHomeServiceAddress activity;
    SelectAddressTextWatcher(SelectInHomeServiceAddress context){
        this.activity = context;
    
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // Empty text hides the results and forgets the keyword.
        if(s.toString().length() == 0) {
            activity.resultLayout.setVisibility(View.GONE);
            activity.loadMoreView.setVisibility(View.GONE);
            activity.adapter.clear();
            activity.keyword = "";
        }
        else {
            // Edits made while a load runs are dropped. The keyword stays at the value being
            // loaded.
            if(!activity.loading) {
                activity.keyword = s.toString();
                activity.resetPage();
            }
        }
    }
}
