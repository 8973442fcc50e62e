/*
 * Ends the address selection screen from the panel toggle: onStart returns the typed address as
 * the "address" extra with RESULT_OK, while onStop finishes without setting a result.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.renretec.manicure.ui.view.PanelToggleListener;

class SelectAddressConfirmListener implements PanelToggleListener {
    
    final SelectInHomeServiceAddress activity;
    SelectAddressConfirmListener(SelectInHomeServiceAddress context){
        this.activity = context;
    }
    
    @Override
    public void onStart() {
        Intent intent = new Intent();
        // The extra holds the field text as typed, an empty string if nothing was entered.
        intent.putExtra("address", activity.keywordEditText.getEditableText().toString());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onStop() {
        activity.finish();
    }
}
