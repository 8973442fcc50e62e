/*
 * Click listener that opens MyRedEnvelopesListActivity through a guarded start, with no extras.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

import com.renretec.manicure.util.NavUtils;

class UseRedEnvelopesListClickListener implements View.OnClickListener {
    final UseRedEnvelopesActivity activity;



    UseRedEnvelopesListClickListener(UseRedEnvelopesActivity useRedEnvelopesActivity) {
        this.activity = useRedEnvelopesActivity;
    }

    @Override
    public void onClick(View view) {
        NavUtils.startActivityGuarded(this.activity, MyRedEnvelopesListActivity.class);
    }
}
