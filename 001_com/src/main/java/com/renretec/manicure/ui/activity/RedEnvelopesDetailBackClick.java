/*
 * Click handler that finishes the red envelopes detail activity, closing that screen when its view
 * is tapped.
 */
package com.renretec.manicure.ui.activity;

import android.view.View;

class RedEnvelopesDetailBackClick implements View.OnClickListener {
    final MyRedEnvelopesDetailActivity activity;

    RedEnvelopesDetailBackClick(MyRedEnvelopesDetailActivity myRedEnvelopesDetailActivity) {
        this.activity = myRedEnvelopesDetailActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
