/*
 * Editor action listener for the map search box: on the search action it trims the input and shows
 * a toast if nothing is left; otherwise it shows a loading dialog, searches stores near the
 * activity's current longitude and latitude, and hides the soft keyboard.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.R;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final MyMapActivity activity;

    SearchEditorActionListener(MyMapActivity myMapActivity) {
        this.activity = myMapActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = this.activity.searchEditText.getText().toString().trim();
            // Input made only of spaces counts as empty once trimmed.
            if (TextUtils.isEmpty(keyword)) {
                NavUtils.showToast(this.activity, this.activity.getString(R.string.please_input_you_want_search));
            } else {
                this.activity.showLoadingMessage(this.activity.getString(R.string.searching));
                this.activity.showLoadingDialog();
                this.activity.searchStores(keyword, this.activity.longitude, this.activity.latitude, 0);
                ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // Returning false, even after a search, leaves the action to the default editor handling;
        // other action ids are ignored.
        return false;
    }
}
