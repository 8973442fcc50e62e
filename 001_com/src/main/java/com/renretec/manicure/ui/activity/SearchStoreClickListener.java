/*
 * Opens a confirm dialog asking whether to clear store search history each time the view is
 * clicked.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.dialog.ConfirmDialog;

class SearchStoreClickListener implements OnClickListener {

    final SearchStoreActivity activity;
    SearchStoreClickListener(SearchStoreActivity context){
        this.activity = context;
    }
    
    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        // This listener passes itself, so the dialog listener reaches the activity through its
        // parent field.
        dialog.setListener(new SearchStoreDialogListener(this, dialog));
        dialog.show();
        dialog.setTitle(activity.getString(R.string.search_clear));
    }
}
