/*
 * Handles taps on the extra getback cell of the store manicurist grid. A logged-out user is sent
 * to the login screen for a result. A logged-in user is taken to the getback screen, with the
 * adapter's store info passed in a bundle. Both branches cast the adapter's context to Activity,
 * so that context must be one.
 */
package com.renretec.manicure.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.ui.activity.ShopManicuristGetbackActivity;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;
import com.renretec.manicure.util.NavUtils;

class GetbackClickListener implements android.view.View.OnClickListener {

    final ManicuristStoreAdapter adapter;
    
    GetbackClickListener(ManicuristStoreAdapter adapter) {
        
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        
        AccountManager am = AccountManager.getInstance(adapter.context);
        
        // The hosting activity gets request code 101 back in its result callback when the login
        // screen finishes.
        if(!am.isLoggedIn()) {
            
            ((Activity) adapter.context).startActivityForResult(new Intent(adapter.context, XiumjLoginActivity.class), 
                    101);
        } else {    // 挽回美甲师
            
            Bundle bundle = new Bundle();
            // Store info is read from the adapter at tap time, so it is whatever setStoreInfo last
            // stored, or null if that was never called.
            bundle.putSerializable("store_info", adapter.storeInfo);
            NavUtils.startActivityWithBundle((Activity) adapter.context, ShopManicuristGetbackActivity.class, bundle);
        }
    }

}
