/*
 * Wraps the WeChat SDK client for web-page sharing behind static methods sharing one lazily
 * created IWXAPI handle. Each share entry point first calls registerApi, which creates the client
 * if needed, registers it when WeChat is installed and supports the API, and otherwise prompts the
 * user and clears the handle. The share methods then build a web-page message with a thumbnail,
 * pick the timeline or chat scene from the scene string, and send it. A successful send can close
 * the calling activity with RESULT_OK. The title variants store the title in a static field that
 * the plain variants read, so a plain call reuses whatever title was last set.
 */
package com.renretec.manicure.third;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.renretec.manicure.R;
import com.renretec.manicure.util.BitmapUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public class Weixin {
	/**
	 * Shared client handle: null until init, registerApi, registerApiWithToast or isWeixinReady
	 * creates it, and reset to null by both register methods when WeChat is not ready, so the next
	 * call builds a fresh one.
	 */
	static IWXAPI api;
	/**
	 * Set only by the title variants and never cleared, so it carries over between share calls.
	 */
	private static String title;
	
	public static IWXAPI getApi() {
		return api;
	}
	
	public static void init(Activity activity){
		// Always replaces any existing client; because api is then non-null, isWeixinReady reuses
		// it instead of creating another.
		api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
		if(isWeixinReady(activity))
			api.registerApp("YOUR_WX_APP_ID");
	}
	
	/**
	 * 分享网页
	 * @param description
	 * @param url
	 * @param thumbData
	 * @param scene
	 */
	public static void shareWebpage(Activity activity, String description, String url, String thumbData, String scene){
		// When WeChat is missing or too old, registerApi shows a prompt and returns false, and
		// nothing is sent.
		if(registerApi(activity)){
			Logger.info("Weixin", "ShareToWX. ");
			
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			
			WXMediaMessage msg = new WXMediaMessage(webpage);
			// Reads the static title, which may come from an earlier shareWebpageWithTitle call or
			// still be null.
			msg.title = title;
			msg.description = description;

			msg.thumbData = createThumbData(activity, thumbData);
			final SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Appending the current time in milliseconds gives each request its own transaction
			// id.
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = msg;
			// Only the exact string "pengyouquan" selects the timeline scene; any other value
			// sends to a chat session.
			if(scene.equals("pengyouquan")){
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}else{
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}

			// A true result only means the request was handed to WeChat; the activity is then
			// always closed with RESULT_OK, while false shows a failure toast and keeps it open.
			if (api.sendReq(req)){
				activity.setResult(Activity.RESULT_OK);
        		activity.finish();
			}else{
				NavUtils.showResourceToast(activity, R.string.sharable_failed);
			}
		}
	}
	
	/**
	 * 分享网页
	 * @param title
	 * @param description
	 * @param url
	 * @param thumbData
	 * @param scene
	 */
	public static void shareWebpageWithTitle(Activity activity, String title, String description, String url, String thumbData, String scene){
		// Assigned before delegating, because shareWebpage takes the title from this field rather
		// than from a parameter.
		Weixin.title = title;
		shareWebpage(activity, description, url, thumbData, scene);
	}
	
	/**
	 * 分享网页
	 * @param title
	 * @param description
	 * @param url
	 * @param thumbData
	 * @param scene
	 * @param finish
	 */
	public static void shareWebpageWithTitleAndFinish(Activity activity, String title, String description, String url, String thumbData, String scene, boolean finish){
		Weixin.title = title;
		shareWebpageAndFinish(activity, description, url, thumbData, scene, finish);
	}
	
	/**
	 * 分享网页
	 * @param description
	 * @param url
	 * @param thumbData
	 * @param scene
	 * @param finish
	 */
	public static void shareWebpageAndFinish(Activity activity, String description, String url, String thumbData, String scene, boolean finish){
		if(registerApi(activity)){
			Logger.info("Weixin", "ShareToWX. ");
			
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;

			msg.thumbData = createThumbData(activity, thumbData);
			final SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = msg;
			if(scene.equals("pengyouquan")){
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}else{
				req.scene = SendMessageToWX.Req.WXSceneSession;
			}

			if (api.sendReq(req)){
				// This flag is the only difference from shareWebpage: with finish false the
				// activity stays open after a successful send.
				if(finish){
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				}
			}else{
				NavUtils.showResourceToast(activity, R.string.sharable_failed);
			}
		}
	}
	
	/**
	 * 发送请求
	 * @param req
	 */
	public static void sendRequest(BaseReq req){
		// Without a client the request is dropped with no feedback.
		if(api == null) return;
		
		api.sendReq(req);
	}

	/**
	 * 注册到微信
	 * @param context
	 * @return 是否注册成功
	 */
	public static boolean registerApi(final Context context){
		boolean success = false;
		Logger.info("Weixin", "registerToWX. ");
		if(api == null)
			api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
		
		if(isWeixinReady(context)){
			api.registerApp("YOUR_WX_APP_ID");
			success = true;
		}else{
			// Not ready: confirm opens a download page through ACTION_VIEW and finishes the
			// context if it is an Activity, while cancel only dismisses the dialog.
			new AlertDialog.Builder(context)
				.setMessage(R.string.wechat_not_install_hint)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://weixin.qq.com/m"));
						context.startActivity(intent);
						dialog.dismiss();
						if(context instanceof Activity){
							((Activity) context).finish();
						}
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
			// Cleared so that a later call creates a new client instead of reusing this one.
			api = null;
		}
		
		return success;
	}
	
	/**
	 * 注册到微信
	 * @param context
	 * @return 是否注册成功
	 */
	public static boolean registerApiWithToast(final Context context){
		boolean success = false;
		Logger.info("Weixin", "registerToWX. ");
		if(api == null)
			api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
		
		if(isWeixinReady(context)){
			api.registerApp("YOUR_WX_APP_ID");
			success = true;
		}else{
			// Same flow as registerApi, but reports the failure with a toast instead of a dialog.
			NavUtils.showResourceToast(context, R.string.this_version_not_support);
			api = null;
		}
		
		return success;
	}
	
	private static byte[] createThumbData(Activity activity, String thumbData){
		Bitmap bmp = null;
		BitmapFactory.Options options = new BitmapFactory.Options();;
		// A null or empty path skips decoding, which leaves bmp null and leads to the app-icon
		// fallback below.
		if(!TextUtils.isEmpty(thumbData)) {
			// Decoding fills options.outMimeType, which later picks JPEG or PNG output; an
			// unreadable file yields null.
			bmp = BitmapFactory.decodeFile(thumbData, options);
			Logger.info("Weixin", "getThumbDataByteArray. bmp = " + bmp);
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap thumbBmp; 
	     if(bmp == null){
	    	 // Fallback: the app icon is encoded as PNG at its own size, without scaling.
	    	 bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon);
	         thumbBmp = bmp;
	         thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
	     }else{
	    	 // Forced to 150x150 whatever the aspect ratio; for example, a 600x300 image is
	    	 // squeezed horizontally.
	    	 thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
	    	 if(!TextUtils.isEmpty(options.outMimeType) && options.outMimeType.equals("image/jpeg")){
		    	 thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	    	 }else{
		    	 thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
	    	 }
	     }
	    
	     // The bytes are copied out before the bitmap is recycled, so the result stays valid
	     // afterwards.
	     byte[] result = baos.toByteArray();
	     thumbBmp.recycle();
	     
	     try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 分享网页
	 * @param title
	 * @param description
	 * @param webpageUrl
	 * @param url
	 * @param scene
	 * @param finish
	 */
	public static void shareWebpageAsync(final Activity activity, final String title, final String description, final String webpageUrl, final String url, final String scene, final boolean finish){
		// Registration runs on the calling thread, and only the image download runs on the new
		// thread.
		if(registerApi(activity)){
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// url is the thumbnail image address; webpageUrl is the link placed in the
						// message.
						URL httpUrl = new URL(url);
				        
				        InputStream in = httpUrl.openStream();
				        final Bitmap bitmap;
				        try {
				        	bitmap = BitmapFactory.decodeStream(in);
				        } finally {
				        	// The stream is closed even if decoding throws; a null bitmap then
				        	// ends the thread without sending or any message.
				        	in.close();
				        }
				        if (bitmap == null) return;
				        
				        // update ui in ui thread
				        activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Logger.info("Weixin", "ShareToWX. ");
								
								WXWebpageObject webpage = new WXWebpageObject();
								webpage.webpageUrl = webpageUrl;
								 
								WXMediaMessage msg = new WXMediaMessage(webpage);
								msg.title = title;
								msg.description = description;

								// Scaled to 150x150 and converted by BitmapUtils; the downloaded
								// bitmap is recycled only after the scaled copy exists.
								msg.thumbData = BitmapUtils.bitmapToBytes(Bitmap.createScaledBitmap(bitmap, 150, 150, true), true);
								bitmap.recycle();
								 
								final SendMessageToWX.Req req = new SendMessageToWX.Req();
								req.transaction = "webpage" + System.currentTimeMillis();
								req.message = msg;
								if(scene.equals("pengyouquan")){
									req.scene = SendMessageToWX.Req.WXSceneTimeline;
								}else{
									req.scene = SendMessageToWX.Req.WXSceneSession;
								}

								if (api.sendReq(req)){
									if(finish){
										activity.setResult(Activity.RESULT_OK);
										activity.finish();
									}
								}else{
									NavUtils.showResourceToast(activity, R.string.sharable_failed);
								}
							}
						});
					} catch (Exception e) {
						
					}
				}
			}).start();
		}
	}
	
	/**
	 * 微信是否已经准备好
	 * @param context
	 * @return
	 */
	public static boolean isWeixinReady(Context context){
		if(api == null)
			api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
		// Both checks must pass. The method also lazily creates the shared client, so calling it
		// has that side effect.
		return api.isWXAppInstalled() && api.isWXAppSupportAPI();
	}
}
