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
        // Empty text hides the results and forgets the keyword; a page still loading is dropped
        // when it arrives, so it no longer holds off the next search.
        if(s.toString().length() == 0) {
            activity.resultLayout.setVisibility(View.GONE);
            activity.loadMoreView.setVisibility(View.GONE);
            activity.adapter.clear();
            activity.keyword = "";
            activity.loading = false;
        }
        else {
            // Edits made while a load runs wait: the keyword stays at the value being loaded,
            // and onPoiSearched searches the newest text once that page arrives.
            if(!activity.loading) {
                activity.keyword = s.toString();
                activity.resetPage();
            }
        }
    }
}
