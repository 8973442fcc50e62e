/*
 * Hosts a JavaScript-enabled WebView for the store-opening page and links it to native features:
 * picking a photo from the camera or the album, uploading it, and sending a chosen map location
 * back to the page as a script call. The session id, when present, is set as a cookie before the
 * page loads. The page reaches this activity through a JavaScript interface named JSWebView.
 * Results from other screens come back through onActivityResult and are routed by request code:
 * 211 for a map location, 700 for the album and 208 for the camera. A broadcast receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.net.ImageUploader;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.entity.JsInteractor;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.ui.view.PanelToggleListener;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.CameraHelper;
import com.renretec.manicure.util.DeviceUtils;
import com.renretec.manicure.util.JsCallbackBuilder;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class CreateStoreActivity extends BaseActivity implements OnClickListener{

	WebView webView;
	String startUrl, currentUrl;
	boolean allowBackNavigation = true;
	/**
	 * When set through setExitOnBack, the back key closes the activity instead of stepping back
	 * through the WebView history.
	 */
	boolean exitOnBack = false;
	private GeoLocationReceiver geoReceiver;
	private String mapBaseUrl;
	private DefaultTitleView titleView;
	String address;
	private Dialog dialog;
	/**
	 * Shows the loading dialog first, then starts an upload of the given paths, with this activity
	 * held by the upload callback.
	 */
	private void uploadImages(ArrayList<String> list)
	{
		showLoadingDialog();
		new ImageUploader(this).setPaths(list)
		.setListener(new CreateStoreUploadCallback(this))
		.start(finished);
	}
	/**
	 * Builds a bottom-anchored, full-width sheet whose gallery, camera and cancel buttons all go
	 * to onClick; the dialog is kept in a field so onClick can close it.
	 */
	final void showPhotoPickerDialog()
	{
		dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        w.setAttributes(lp);        
        
        // The layout is set after show(), so it replaces the dialog's default content.
        dialog.getWindow().setContentView(R.layout.dialog_layout_photo_bottom_anim);
        w.setWindowAnimations(R.style.bottomPopupDialog);
        dialog.setCanceledOnTouchOutside(true);
        
        dialog.getWindow().findViewById(R.id.photo_from_gallery).setOnClickListener(this);        
        dialog.getWindow().findViewById(R.id.photo_from_camera).setOnClickListener(this);
        dialog.getWindow().findViewById(R.id.btn_cancel).setOnClickListener(this);    
	}
	public void setExitOnBack()
	{
		this.exitOnBack = true;
	}

	/**
	 * The refresh is posted to the main handler, so it runs on the UI thread even when setAddress
	 * is called from another thread.
	 */
	public void setAddress(String address)
	{
		this.address = address;

		AppUtils.getMainHandler().post(new CreateStoreRefreshTask(this));
	}	

	/**
	 * Holds the base that onActivityResult passes to JsCallbackBuilder for a 211 result, so it
	 * must be set before a map result arrives.
	 */
	public void setMapBaseUrl(String mapBaseUrl)
	{
		this.mapBaseUrl = mapBaseUrl;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initViews() {
		webView = (WebView)findViewById(R.id.webView1);
		@SuppressWarnings("deprecation")
		WebSettings webSettings = webView.getSettings();
		titleView = (DefaultTitleView) findViewById(R.id.topView);
		titleView.setTitle(R.string.open_store);
		titleView.setOnTitleClickListener(new PanelToggleListener(){

			@Override
			public void onStop() {				
				finish();
			}

			@Override
			public void onStart() {
			}

		});
		// DOM storage, file access and script-opened windows are enabled along with JavaScript;
		// caching is off, so each load fetches the page again.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); 
		webSettings.setSupportZoom(false);
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(false);
		
		webSettings.setUserAgentString(DeviceUtils.getUserAgent(this));
		// The cookie is written only when a session id exists, so page requests carry that
		// session.
		if(!TextUtils.isEmpty(AccountManager.getInstance(this).getSessionId()))
		{
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);

			cookieManager.setCookie(".manicure-shop.example", "sessionid=" + AccountManager.getInstance(this).getSessionId());

			CookieSyncManager.getInstance().startSync();	
		}

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new CreateStoreWebViewClient(this){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link loads in this same WebView, and the URL is recorded so that
				// onBackPressed can compare it with startUrl.
				view.loadUrl(url);
				currentUrl = url;
				return true;
			}
		});		
		webView.loadUrl("https://m.manicure-shop.example/store/openstore_new.html");
		// Page scripts reach the JsInteractor under the name JSWebView.
		webView.addJavascriptInterface(new JsInteractor(this), "JSWebView");
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override	
	public String getPageName() {
		return getClass().getSimpleName();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 211)
		{
			// With no result data, nothing is sent to the page.
			if(data == null)
				return;
			double longitude = data.getDoubleExtra("longitude", 0);
			double latitude = data.getDoubleExtra("latitude", 0);
			String province = data.getStringExtra("province");
			String city = data.getStringExtra("city");
			String dst = data.getStringExtra("district");
			String address_detail = data.getStringExtra("detailadress");
			String cityFull = "";
			String distFull = "";
			String geoId = data.getStringExtra("geoId");
			// City and area are filled only when both coordinates are non-zero and province and
			// city are present; otherwise a toast is shown, but the script still runs with empty
			// city and area. Example: province P, city C and no district give city "P-C" and area
			// "P-C"; district D makes area "P-C-D".
			if(longitude != 0 && latitude != 0 && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city))
			{
				cityFull = province + "-" + city;
				distFull = TextUtils.isEmpty(dst)?province + "-" + city:province+ "-" + city + "-" + dst;
			}
			else
			{
				NavUtils.showToast(this, getString(R.string.err_location_unavail));
			}

			Map<String, String> params = new HashMap<String, String>();
			// Concatenating with an empty string gives the double's text form, so a missing
			// coordinate is sent as "0.0".
			params.put("lng", "" + longitude);
			params.put("lat", "" + latitude);
			params.put("address", address_detail);
			params.put("city", cityFull);
			params.put("area", distFull);
			params.put("geoID", geoId);
			// The script is run by loading it as a URL into the same WebView.
			String jsMethod = JsCallbackBuilder.buildCodeCallScript(mapBaseUrl, 1, params);
			webView.loadUrl(jsMethod);
			Logger.log("ACTIVITY_CODE_GET_MAP_XY: " + jsMethod);
		}
		else if(requestCode == 700)
		{
			if(resultCode == RESULT_OK)
			{
				if(data != null)
				{
					// Only the first selected path is uploaded.
					ArrayList<String> list = data.getStringArrayListExtra("list");
					ArrayList<String> tmp = new ArrayList<String>();
					tmp.add(list.get(0));
					uploadImages(tmp);
					
				}
			}
		}		
		else if (requestCode == 208) {
			// The photo is uploaded whenever CameraHelper's file exists, whatever the resultCode.
			File photoFile = CameraHelper.getInstance().getPhotoFile();
			if (photoFile != null && photoFile.exists()) {
				ArrayList<String> photos = new ArrayList<String>();
				photos.add(photoFile.getAbsolutePath());
				uploadImages(photos);
			}
		}
	}


	@Override
	public void onBackPressed() {
		if(exitOnBack) {
			finish();
			return;
		}
		// Back closes the activity when no link has been followed yet or the current URL equals
		// startUrl; otherwise it steps back in the WebView history.
		if(TextUtils.isEmpty(currentUrl) || currentUrl.equals(startUrl)) {
			finish();
			return;
		}
		webView.goBack();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.photo_from_camera:			
			CameraHelper.getInstance().takePhoto(this, true);
			dialog.cancel();
			break;
		case R.id.photo_from_gallery:
			Intent intent = new Intent(this, PhotoAlbumActivity.class);
			// The album is opened for result 700 with a flag marking the store-creation flow, and
			// PostCache.loaded is set before it starts.
			intent.putExtra("is_from_create_store", true);
			PostCache.loaded = true;
			startActivityForResult(intent, 700);
			dialog.cancel();
			break;		
		case R.id.btn_cancel:
			// The cancel button closes the sheet only if it is still showing.
			if(dialog.isShowing()){
				dialog.cancel();
			}
			break;
		}			
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The receiver listens for the geo-location callback action; it is registered before the
		// layout is built, and onDestroy unregisters it.
		geoReceiver = new GeoLocationReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.renretec.action.geo.location.callback");
		registerReceiver(geoReceiver, intentFilter);
		setContentView(R.layout.create_store);
		// Clearing the window background leaves only the layout's own drawing.
		getWindow().setBackgroundDrawable(null);
		initViews();
		
	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(geoReceiver != null)
			unregisterReceiver(geoReceiver);
	}
}
