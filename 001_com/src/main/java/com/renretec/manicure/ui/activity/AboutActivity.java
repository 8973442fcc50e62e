/*
 * Shows the about page: onCreate sets the layout and then runs initViews, which fills the title
 * bar, contact email and phone, and the app version, and registers this activity for clicks on
 * three rows. initViews has to run after setContentView, because every lookup reads views from
 * that layout. The disclaimer row opens PreparePage3 with a flag in its bundle. The help-centre
 * row opens the dialer with the contact phone filled in. The feedback row opens a chooser for
 * writing an email to the contact address.
 */
package com.renretec.manicure.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renretec.manicure.LehoApplication;
import com.renretec.manicure.R;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.PreparePage3;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.NavUtils;

// 关于我们

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private DefaultTitleView titleView2;
    private TextView versionText;

    private TextView emailText, phoneText;

    @Override
    protected void initViews() {
        titleView2 = (DefaultTitleView) this.findViewById(R.id.top_area);
        titleView2.setTitle(getString(R.string.xiumj_about_title));
        emailText = (TextView) findViewById(R.id.email_text);
        phoneText = (TextView) findViewById(R.id.phone_text);
        // append keeps any label text the layout already holds and adds the address or number
        // after it.
        emailText.append(getString(R.string.xiumj_about_email));
        phoneText.append(getString(R.string.xiumj_about_phone));

        titleView2.setOnTitleClickListener(new AboutFinishListener(this));
        versionText = (TextView) findViewById(R.id.version_text);
        String version = LehoApplication.getInstance().getVersionName();
        // The version name gets a V prefix, so a version name of 2.1 shows as the version label
        // followed by V2.1.
        versionText.setText(getString(R.string.xiumj_about_version)
                + "V" + version);
        findViewById(R.id.disclaimer).setOnClickListener(this);
        findViewById(R.id.help_center).setOnClickListener(this);
        findViewById(R.id.feedback).setOnClickListener(this);
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.disclaimer:
                Bundle bundle = new Bundle();
                // PreparePage3 receives this flag so it can tell it was opened from the about
                // page.
                bundle.putBoolean("bundle_from_about_us", true);
                NavUtils.startActivityWithBundle(this, PreparePage3.class, bundle);
                break;
            case R.id.help_center:
                Intent dialIntent = new Intent();
                dialIntent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL only puts tel: plus the phone string into the dialer; the user still
                // has to start the call.
                dialIntent.setData(Uri.parse("tel:" + getString(R.string.xiumj_about_phone)));
                startActivity(dialIntent);
                break;
            case R.id.feedback:
                String[] emails = {getString(R.string.xiumj_about_email)};
                String body = getString(R.string.email_default_content);
                Intent sendEmailIntent = new Intent(Intent.ACTION_SEND);
                sendEmailIntent.setType("plain/text");
                // EXTRA_EMAIL takes an array of recipients, here a single address, and the body is
                // filled with the default feedback text.
                sendEmailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, emails);
                sendEmailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
                startActivity(Intent.createChooser(sendEmailIntent,
                        getString(R.string.xiumj_personal_send_email)));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about);
        initViews();
    }

}
