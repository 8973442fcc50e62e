/*
 * Shows the web page passed in the web_url extra inside a web view built in code and added to
 * web_layout. An empty or missing URL closes the activity at once. After a result for request 16,
 * a logged-in user's account and profile data are packed into userParams and handed to c_2.a
 * together with the web view.
 */
package com.renretec.manicure.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.c.a.c_2;
import com.c.a.d_2;
import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageLoader;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.UserInfoManager;

public class MyYouzanBrowserActivity extends BaseActivity {

	private static final String logTag = MyYouzanBrowserActivity.class.getSimpleName().toString();
	
	/**
	 * Use this to start the screen, because onCreate finishes when web_url is absent or empty.
	 */
	public static Intent newIntent(Context context, String url) {
		Intent intent = new Intent(context, MyYouzanBrowserActivity.class);
		intent.putExtra("web_url", url);
		return intent;
	}

	private com.c.a.d.c.a webView;
	
	ProgressBar progressBar;
	
	/**
	 * A single instance, filled in by loadUserParams and passed to c_2.a.
	 */
	private d_2 userParams = new d_2();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youzan_browser);
		DefaultTitleView titleView = ((DefaultTitleView) findViewById(R.id.browser_title_view));
        titleView.setTitle(R.string.accessory);
        titleView.setOnTitleClickListener(new YouzanBrowserCallback(this));
		String webUrl = getIntent().getStringExtra("web_url");
		if (TextUtils.isEmpty(webUrl)) {
		    finish();
		} else {
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.web_layout);
			progressBar = (ProgressBar) findViewById(R.id.browser_progress);
			webView = new com.c.a.d.c.a(this);
			// The handlers and clients are attached before loadUrl, so they are in place for the
			// first page.
			webView.a(new YouzanShareHandler(this));
			webView.setWebViewClient(new YouzanWebViewClient(this));
			webView.setWebChromeClient(new YouzanActivityStarter(this));
			webView.a(new YouzanLoginHandler(this));
			webView.loadUrl(webUrl);

			ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			linearLayout.addView(webView, params);
		}
	}
	
	final void loadUserParams(){
		userParams.d(AccountManager.getInstance(this).getUserId());
		userParams.e(AccountManager.getInstance(this).getUserName());
		// A sex value of 1 maps to 1, and any other value, such as 2, maps to 0.
		int sex = UserInfoManager.getInstance().getUserInfo().sex;
		userParams.a(sex == 1 ? 1 : 0);
		userParams.b(AccountManager.getInstance(this).getUserName());
		userParams.c(UserInfoManager.getInstance().getUserInfo().mobilePhone);
		String avatar = UserInfoManager.getInstance().getUserInfo().userImage;
		// The avatar is set only when present, as a URL built by the image loader with 200 by 200
		// dimensions.
		if(!TextUtils.isEmpty(avatar)){
			avatar = ImageLoader.getInstance(this).buildUrl(avatar, 200, 200);
			userParams.a(avatar);
		}
    	c_2.a(webView, userParams);
	}

	public boolean canGoBack() {
		return webView.a();
	}

	@Override
	public String getPageName() {
		return logTag;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When webView.a returns false, request 16 is handled here: a logged-in user gets the
		// profile data loaded; otherwise canGoBack is called and its result discarded.
		if(!webView.a(requestCode, data)){
			if (requestCode == 16) {
				if(AccountManager.getInstance(this).isLoggedIn()){
					loadUserParams();
				}else{
					canGoBack();
				}
			}
		}
	}

    @Override
    protected void initViews() {
    }
}
