/*
 * Hosts a loan web page in a WebView and gives it native helpers: choosing a photo from the album
 * or camera, uploading it for OCR or as a plain image, and picking a contact. Each result goes
 * back to the page by loading a JavaScript callback script, built from the callback name stored in
 * jsParams. loadTokenFromIntent must run before initViews because the start address embeds
 * loanToken. certType steers both the upload target and the way handleOcrResult turns the server
 * JSON into callback data. onActivityResult routes album, camera and contact results into these
 * paths.
 */
package com.renretec.manicure.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renretec.manicure.R;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.entity.BankCardEntity;
import com.renretec.manicure.entity.IDCardEntity;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.view.DefaultTitleView;
import com.renretec.manicure.util.AppUtils;
import com.renretec.manicure.util.BitmapUtils;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.ImageFileUtil;
import com.renretec.manicure.util.JsCallbackBuilder;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.CameraHelper;
import com.renretec.manicure.util.UploadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoanWebViewActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Read from the "loan_token" extra; when that extra is absent the field stays null, and string
	 * concatenation puts the text "null" into the start address.
	 */
	private String loanToken;
	
	private WebView webView;
	
	/**
	 * 图片选择dialog
	 */
	private AlertDialog photoDialog;
	
	/**
	 * Selects the upload endpoint, the OCR parameters and the result format: 16, 17 and 18 go
	 * through OCR, 20 uploads a plain image, and any other value uploads nothing.
	 */
	int certType;
	
	/**
	 * The "callBack" entry names the page function that every result script calls.
	 */
	Map<String,String> jsParams = new HashMap<String,String>();
	
	private static final int REQ_SELECT_PHOTO = 700;

	private static final int REQ_PICK_CONTACT = 900;
	

	/**
	 * 获取从Bundle传递过来的loanToken
	 */
	@SuppressLint("DefaultLocale")
	private void loadTokenFromIntent(){
		if(getIntent()!=null && getIntent().getExtras()!=null){
			loanToken = getIntent().getExtras().getString("loan_token");
		}
	}
	
	
	
	/**
	 * For the current certType, builds a map with resultCode "0000", resultMessage and the
	 * recognized fields, then loads the callback script. An empty json, a handleErrorCode result
	 * of false, or any exception sends nothing to the page.
	 */
	final void handleOcrResult(String json,String img) {
		try {
			if(!TextUtils.isEmpty(json)){
				switch (certType) {
				case 16 : // 身份证正面
					IDCardEntity front = new IDCardEntity(json);
					if(front!=null && ErrorHandler.handleErrorCode(this, front.code, front.message)){
						Map<String,String> data = new HashMap<String,String>();
						data.put("resultCode", "0000");
						data.put("resultMessage", "成功");
						if(front.result!=null && front.result.name!=null)
							data.put("name", front.result.name.words);
						if(front.result!=null && front.result.gender!=null)
							data.put("gender", front.result.gender.words);
						if(front.result!=null && front.result.nation!=null)
							data.put("nation", front.result.nation.words);
						if(front.result!=null && front.result.birthday !=null){
							// Dates arrive as yyyyMMdd and are reformatted, so 19900102 becomes
							// 1990-01-02.
							Date birth = DateUtils.parseDate(front.result.birthday.words,"yyyyMMdd");
							data.put("birthday", DateUtils.formatDate2(birth, "yyyy-MM-dd"));
						}
						if(front.result!=null && front.result.address!=null)
							data.put("address", front.result.address.words);
						if(front.result!=null && front.result.certNo!=null)
							data.put("certNo", front.result.certNo.words);
						// The same picked image is encoded twice, once as image and once as
						// personImage.
						data.put("image", BitmapUtils.bitmapToBase64(img,null,600,500));
						data.put("personImage", BitmapUtils.bitmapToBase64(img,null,600,500));
						String result = JsCallbackBuilder.buildContentCallScript(jsParams.get("callBack"), data);
						webView.loadUrl(result);
					}
					break;
				case 17 : // 身份证背面
					IDCardEntity back = new IDCardEntity(json);
					if(back!=null && ErrorHandler.handleErrorCode(this, back.code, back.message)){
						Map<String,String> data = new HashMap<String,String>();
						data.put("resultCode", "0000");
						data.put("resultMessage", "成功");
						if(back.result!=null && back.result.issuingUnit!=null)
							data.put("issuingUnit", back.result.issuingUnit.words);
						if(back.result!=null && back.result.startDate!=null){
							Date start = DateUtils.parseDate(back.result.startDate.words,"yyyyMMdd");
							data.put("startDate", DateUtils.formatDate2(start, "yyyy-MM-dd"));
						}
							
						if(back.result!=null && back.result.endDate!=null){
							Date end = DateUtils.parseDate(back.result.endDate.words,"yyyyMMdd");
							data.put("endDate", DateUtils.formatDate2(end, "yyyy-MM-dd"));
						}
						data.put("image", BitmapUtils.bitmapToBase64(img,null,600,500));
						String result = JsCallbackBuilder.buildContentCallScript(jsParams.get("callBack"), data);
						webView.loadUrl(result);
					}
					break;
				case 18 : // 银行卡
					BankCardEntity bank = new BankCardEntity(json);
					if(bank!=null && ErrorHandler.handleErrorCode(this, bank.code, bank.message)){
						Map<String,String> data = new HashMap<String,String>();
						data.put("resultCode", "0000");
						data.put("resultMessage", "成功");
						if(bank.result!=null ){
							data.put("bankName", bank.result.bank_name);
							data.put("cardNo", bank.result.bank_card_number);
							// The numeric card type is sent as its string form, so 1 becomes "1".
							data.put("cardType", String.valueOf(bank.result.bank_card_type));
						}
						String result = JsCallbackBuilder.buildContentCallScript(jsParams.get("callBack"), data);
						webView.loadUrl(result);
					}
					break;
				// Type 20 has no OCR step; the callback carries only the success code and the
				// encoded image.
				case 20 :
					Map<String,String> dataMap = new HashMap<String,String>();
					dataMap.put("resultCode", "0000");
					dataMap.put("resultMessage", "成功");
					dataMap.put("image", BitmapUtils.bitmapToBase64(img,null,600,500));
					String result = JsCallbackBuilder.buildContentCallScript(jsParams.get("callBack"), dataMap);
					webView.loadUrl(result);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Wraps the one contact as a single-element list under "list", next to the success code; a
	 * null or empty array sends nothing. When the contact had no number, info[1] is null and
	 * phoneNum is sent as null.
	 */
	private void sendContactResult(String[] info){
		if(info==null || info.length == 0)
			return;
		Map<String,String> result = new HashMap<String,String>();
		result.put("resultCode", "0000");
		result.put("resultMessage", "成功");
		List<Map<String,String>> list = new ArrayList<Map<String,String>>();
		Map<String,String> contact = new HashMap<String,String>();
		contact.put("contactName", info[0]);
		contact.put("phoneNum", info[1]);
		list.add(contact);
		String callback = JsCallbackBuilder.buildListCallScript(jsParams.get("callBack"), result,list,"list");
		webView.loadUrl(callback);
	}

	/**
	 * Reads the display name and _ID from the picked row, then takes the first phone row whose
	 * CONTACT_ID matches. Returns null only when the first query gives no cursor, and closes both
	 * cursors it opens.
	 */
	private String[] readContact(Uri data) {
		String[] info = null;
		ContentResolver resolver = getContentResolver();
		Cursor cursor = resolver.query(data, null, null, null, null);
		if (cursor != null) {
			info = new String[2];
			cursor.moveToFirst();
			String name = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
			info[0] = name;
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
			Cursor numCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
					+ "=?", new String[] { contactId }, null);
			if (numCursor != null) {
				// 联系人可能没有电话号码
				if (numCursor.moveToFirst()) {
					String number = numCursor.getString(numCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					info[1] = number;
				}
				numCursor.close();
			}
			cursor.close();
		}
		return info;
	}
	
	
	final void closePage2() {
		finish();
	}

	/**
	 * The chosen contact comes back in onActivityResult under REQ_PICK_CONTACT.
	 */
	final void pickContact() {
		Uri uri = Uri.parse("content://contacts/people");
		Intent intent = new Intent(Intent.ACTION_PICK, uri);
		startActivityForResult(intent, REQ_PICK_CONTACT);
	}

	/**
	 * Each accepted type is first re-encoded with decodeCompressedUnderKb at 500 and saved as path
	 * + "_compress.jpg". Types 16 to 18 post it with buildOcrParams to the OCR endpoint, 20 posts
	 * it to the plain image endpoint, and other types return without uploading. An empty path only
	 * shows a toast.
	 */
	private void uploadImage(String path){
		try {
			if(!TextUtils.isEmpty(path)){
				switch (certType) {
				case 16 : 
				case 17 : 
				case 18 :
					showLoadingDialog();
					String temp = path + "_compress.jpg";
					Bitmap bitmap  = BitmapUtils.decodeCompressedUnderKb(this, path, 500);
					ImageFileUtil.saveBitmap(bitmap, temp, "image/jpeg");
					// The callback receives the compressed file's path along with the OCR
					// response.
					UploadUtils.uploadFileWithFields(this, "https://mapp.nailshare.example/mapi/post_image_ocr", buildOcrParams(), temp, new LoanUploadStringCallback(this, temp));
					return;
				case 20 :
					break;
				default:
					return;
				}
				// 其余类型在此处上传原图
				showLoadingDialog();
				String temp = path + "_compress.jpg";
				Bitmap bitmap  = BitmapUtils.decodeCompressedUnderKb(this, path, 500);
				ImageFileUtil.saveBitmap(bitmap, temp, "image/jpeg");
				UploadUtils.uploadImage(this, "http://mapp.nailshare.example/mapi/postimage", temp, new LoanUploadPairCallback(this, temp));
			}else{
				NavUtils.showResourceToast(this, R.string.parse_image_failed);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts LoanReloadRunnable to the main handler so its work runs on the UI thread.
	 */
	final void postMainThreadTask() {
		AppUtils.getMainHandler().post(new LoanReloadRunnable(this));
	}

	/**
	 * show() runs before setContentView so that the custom layout replaces the default alert
	 * content rather than being overwritten when the dialog is shown.
	 */
	final void showPhotoDialog() {
		photoDialog = new AlertDialog.Builder(this).create();
		photoDialog.show();
		Window window = photoDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// 80 is the value of Gravity.BOTTOM, so the dialog sits at the bottom of the screen at
		// full width.
		params.gravity = 80;
		window.setAttributes(params);
		window.setContentView(R.layout.popupwindow_take_photo);
		window.setWindowAnimations(R.style.AnimBottom);
		photoDialog.setCanceledOnTouchOutside(true);

		// All three dialog buttons are handled in this activity's onClick.
		photoDialog.getWindow().findViewById(R.id.select_from_album).setOnClickListener(this);
		photoDialog.getWindow().findViewById(R.id.take_photo).setOnClickListener(this);

		photoDialog.getWindow().findViewById(R.id.cancle_take_photo).setOnClickListener(this);
		
	}

	/**
	 * 16 gives pic_type 1 with is_front 1, 17 gives pic_type 1 with is_front 2, and 18 gives
	 * pic_type 2 with is_front 1; any other type gives an empty map.
	 */
	private Map<String,String> buildOcrParams(){
		Map<String,String> params = new HashMap<String,String>();
		switch (certType) {
		case 16 : 
			params.put("pic_type", "1");
			params.put("is_front", "1");
			break;
		case 17 : 
			params.put("pic_type", "1");
			params.put("is_front", "2");
			break;
		case 18 : 
			params.put("pic_type", "2");
			params.put("is_front", "1");
			break;
		}
		return params;
	}
	
	
	/**
	 * Back first steps through the page history; only on the first page does it stop loading and
	 * close the activity.
	 */
	private void handleBack(){
		if(webView ==null)
			throw new IllegalArgumentException("webView is null");
		if(webView.canGoBack())
			webView.goBack();
		else{
			webView.stopLoading();
			finish();
		}
	}
	

	@Override
	protected void initViews() {
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setGeolocationEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		// LOAD_NO_CACHE fetches every page from the network instead of the cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebViewClient(new LoanWebViewClient(this));
		webView.setWebChromeClient(new LoanChromeClient(this));
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		titleView = (DefaultTitleView) findViewById(R.id.titleView1);
		titleView.setVisibility(View.GONE);
		
		// Built from loanToken, so loadTokenFromIntent must already have run.
		String url = "https://loan.qianbao.com/loan/auth.do?sourceOrganizationNo=YOUR_ORGANIZATION_NO&accessToken="+loanToken + "&sourceProduct=01";
		webView.loadUrl(url);
	}

	@Override
	public String getPageName() {
		return LoanWebViewActivity.class.getSimpleName();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			String selectedName;
			switch (requestCode) {
			case REQ_SELECT_PHOTO: {
				// An album pick arrives through the shared PostCache.selectedName, not through the
				// result intent.
				selectedName = PostCache.selectedName;
				uploadImage(selectedName);
				break;
			}
			// Camera results use request code 208; the photo is read from CameraHelper and
			// uploaded only if the file exists.
			case 208: {
				File photoFile = CameraHelper.getInstance().getPhotoFile();
				if (photoFile != null && photoFile.exists()) {
					selectedName = photoFile.getAbsolutePath();
					uploadImage(selectedName);
				}
				break;
			}
			case REQ_PICK_CONTACT : {
				if(data !=null){
					Uri uri = data.getData();  
					String[] contact = readContact(uri);
					sendContactResult(contact);
				}
				break ;
			}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.select_from_album: {
			Intent intent = new Intent(this, PhotoAlbumActivity.class);
			startActivityForResult(intent, REQ_SELECT_PHOTO);
			// The dialog is closed after the picker starts, so it does not remain when the user
			// returns.
			photoDialog.cancel();
			break;
		}
		case R.id.take_photo: {
			CameraHelper.getInstance().takePhoto(this, true);
			photoDialog.cancel();
			break;
		}
		case R.id.cancle_take_photo: {
			if (photoDialog.isShowing()) {
				photoDialog.cancel();
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loan_webview);
		getWindow().setBackgroundDrawable(null);
		loadTokenFromIntent();
		initViews();
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed here, so the default handling never runs for it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
