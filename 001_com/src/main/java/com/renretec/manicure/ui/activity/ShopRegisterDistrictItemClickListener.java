/*
 * Returns the tapped district to the calling screen: the name at the tapped position in
 * districtNames goes into a result intent, RESULT_OK is set, then the screen finishes.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * The tapped district goes back to the city picker under "district".
 */
class ShopRegisterDistrictItemClickListener implements AdapterView.OnItemClickListener {
    final ShopRegisterDistrictActivity activity;

    ShopRegisterDistrictItemClickListener(ShopRegisterDistrictActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("district", activity.districtNames.get(position));
        // setResult must come before finish, or the caller would not receive the name.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
