/*
 * Opens an in-app web page when clicked, putting a fixed title and a fixed address into the bundle
 * under the web_title and web_url keys, the same keys the banner click listeners use.
 */
package com.renretec.manicure.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.renretec.manicure.util.NavUtils;

class UseRedEnvelopesAgreementClickListener implements View.OnClickListener {
    final UseRedEnvelopesActivity activity;



    UseRedEnvelopesAgreementClickListener(UseRedEnvelopesActivity useRedEnvelopesActivity) {
        this.activity = useRedEnvelopesActivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("web_title", "红包使用协议");
        bundle.putString("web_url", "http://m.redpacket.example/notice_merchant.html");
        NavUtils.startActivityWithBundle(this.activity, ShowNailWebViewActivity.class, bundle);
    }
}
