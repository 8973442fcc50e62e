/*
 * Exposes methods that JavaScript in a WebView page can call, turning each call into native app
 * behaviour. Most methods URL-decode their argument, parse it as JSON and read fields such as a
 * callback. Each then does one of three things: broadcasts an Intent under one of the ACTION_
 * constants, calls a method on the hosting activity held in mContext, or starts an activity
 * through NavUtils. Those direct calls require the right host type; some methods check it with
 * instanceof and do nothing otherwise, while others cast without checking. A JSON parse failure is
 * printed and the call goes no further.
 */
package com.renretec.manicure.entity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.ui.activity.CreateStoreActivity;
import com.renretec.manicure.ui.activity.OrderListActivity;
import com.renretec.manicure.ui.activity.QrcodeActivity;
import com.renretec.manicure.ui.activity.ShopChooseMapActivity;
import com.renretec.manicure.ui.activity.ShopCouponDetailActivity;
import com.renretec.manicure.ui.activity.WebViewActivty;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;
import com.renretec.manicure.util.UserInfoManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript调用特别注意的几点，
 *
 * <br>1.必须在API>=17时，对JavaScript解释方法名加@JavascriptInterface，否则无法调用，但是小于17却不需要添加；
 * <br>2. js方法调用时js参数为URLENCODE编码，需要解码处理URLDecoder.decode( );
 * <br>3. 解码后检查Json格式是否健壮 String callback = json.optString("callback");
 */
public class JsInteractor {
    /**
     * The hosting context is cast to Activity subclasses throughout, so it has to be an activity
     * rather than an application context.
     */
    private Context mContext;

    public JsInteractor(Context context) {
        // WebView calls these methods on its own background thread, so the work they do through
        // mContext, including the direct activity calls, runs off the UI thread.
        mContext = context;
    }
    /**
     * Action strings for the broadcasts below; only a receiver listening for the same action
     * string gets the extras each method attaches.
     */
    public static final String ACTION_GEO_LOCATION_CALLBACK = "com.renretec.action.geo.location.callback";
    public static final String ACTION_SEND_MSG_TO_SELLER    = "com.renretec.action.send.msg.to.seller";
    public static final String ACTION_GOTO_SHOPMAIN         = "com.renretec.action.goto.shopmain";
    public static final String ACTION_GOTO_POSTDETAIL       = "com.renretec.action.goto.postdetail";
    public static final String ACTION_GOTO_STYLE_SNAPSHOT   = "com.renretec.action.goto.style_snapshot";
    public static final String ACTION_GOTO_GOODSDETAIL      = "com.renretec.action.goto.goodsdetail";
    public static final String ACTION_GOTO_RECHARGE         = "com.renretec.action.goto_recharge";
    public static final String ACTION_EC_LOGIN              = "com.renretec.action.ec.login";// 电商登录
    public static final String ACTION_GOTO_EC_GOODSDETAIL   = "com.renretec.action.goto.ec.goodsdetail";// 电商商品详情
    public static final String ACTION_EC_GOODS_SHARE        = "com.renretec.action.ec.goods.share";// 电商商品分享
    /**
     * 进入手机选择的地址打开地图获选地理位置
     * <br/><strong>js method:</strong>openAmMapActivity()
     * @param json 
     */
    @JavascriptInterface
    public void openAmMapActivity(String json){
        // The single-argument decode uses the platform default charset and turns "+" into a space.
        // For example, %7B%22callback%22%3A%22-1%22%7D becomes {"callback":"-1"}.
        String p = URLDecoder.decode(json);
        try {
            JSONObject timeCallbackJson = new JSONObject(p);
            // Requires a CreateStoreActivity host. The callback is stored there before the map
            // screen opens, and the result returns to the host under request code 211.
            String callback = timeCallbackJson.optString("callback");
            ((CreateStoreActivity)mContext).setMapBaseUrl(callback);
            Intent intent = new Intent(mContext,ShopChooseMapActivity.class);
            ((BaseActivity)mContext).startActivityForResult(intent,211);// 打开地图选点
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开文件
     * @param json
     */
    @JavascriptInterface
    public void openFileChooser(String json){
        String str = URLDecoder.decode(json);
        try {
            String callback = new JSONObject(str).optString("callback");
            // Only a CreateStoreActivity host receives the callback; on any other host the call is
            // ignored.
            if(mContext instanceof CreateStoreActivity){
                ((CreateStoreActivity)mContext).setAddress(callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 拔打电话
     * @param phone 电话
     */
    @JavascriptInterface
    public void dial(String phone){
        // The number is used as given, not URL-decoded. ACTION_DIAL only opens the dialer with the
        // number filled in; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
        mContext.startActivity(intent);
    }
    /**
     * 发送消息 给主页面
     * @param js_str
     */
    @JavascriptInterface
    public void callService(String js_str){
        // Forwards the user fields as broadcast extras; keys missing from the JSON become empty
        // strings through optString.
        String p= URLDecoder.decode(js_str);
        Logger.info("tester", "connectService " + p);
        try {
            JSONObject o = new JSONObject(p);
            String userNmae = o.optString("user_name");
            String userId =o.optString("user_id");
            String userImg =o.optString("user_img");
            Intent intent = new Intent(ACTION_SEND_MSG_TO_SELLER);
            intent.putExtra("user_name", userNmae);
            intent.putExtra("user_id", userId);
            intent.putExtra("user_img", userImg);
            // sendBroadcast returns at once, so the page gets no reply from this call.
            mContext.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除缓存,创店成功
     */
    @JavascriptInterface
    public void createSucceed(String json){
        // Ignores its argument and picks the action by host type; any other host does nothing.
        if(mContext instanceof CreateStoreActivity){
            ((CreateStoreActivity)mContext).setExitOnBack();
        }else if(mContext instanceof WebViewActivty){
            ((WebViewActivty)mContext).requestExit();
        }
    }

    /**
     * 显示Toast 用于调试
     * @param json
     */
    @JavascriptInterface
    public void showToast(String json){
        // Shows the raw argument without URL decoding.
        Toast.makeText(mContext,json, Toast.LENGTH_SHORT).show();
    }
    /**
     * 获取用户定位信息
     * @param json
     */
    @JavascriptInterface
    public void geoLocation(String json){
        String s = URLDecoder.decode(json);
        try {
            JSONObject timeCallbackJson = new JSONObject(s);
            String callback = timeCallbackJson.optString("callback");
            // Only the callback name travels with the broadcast; no location is read here.
            Intent intent = new Intent(ACTION_GEO_LOCATION_CALLBACK);
            intent.putExtra("callback",callback);
            mContext.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @JavascriptInterface
    public String getUserInfo(){
        // Returns its value straight to the calling script instead of through a callback.
        return UserInfoManager.getInstance().getUserInfoUrl();
    }
    @JavascriptInterface
    public void openClientSeller(String json){
        // Ignores its argument.
        NavUtils.openSellerApp(mContext);
    }

    /**
     * 关闭刷新ICON
     *{"callback":"-1"}
     * @param json
     */
    @JavascriptInterface
    public void pullDownReload(String json){
        String str = URLDecoder.decode(json);
        try {
            Logger.info("tester", "reload：" + str);
            JSONObject jsonObject = new JSONObject(str);
            // The callback is handed to an OrderListActivity host, which is cast without a check.
            String callback = jsonObject.optString("callback");
            ((OrderListActivity) mContext).setUrl(callback);// 完成回调
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转到订单评价
     * Json：
     * <br>order_id:订单ID
     * <br>callback:回调地址
     * <br>type:评价类型
     * @param json
     */
    @JavascriptInterface
    public void goEvalution(String json){
        String str = URLDecoder.decode(json);
        try {
            Logger.info("tester", "jumpToEvalution " + str);
            JSONObject jsonObject = new JSONObject(str);
            String order_id = jsonObject.optString("order_id");
            String callback = jsonObject.optString("callback");
            // A missing type reads as 0, and the evaluation screen starts only when the host is an
            // OrderListActivity.
            int type = jsonObject.optInt("type");
            if(mContext instanceof OrderListActivity){
                ((OrderListActivity)mContext).startPublishEvaluation(order_id,callback,type);// 评价
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到快速拍照
     * <br>{"order_id":"1","callback":"xxx"}
     * @param json 订单id和回调地址
     */
    @JavascriptInterface
    public void goQuickPhoto(String json){
        try {
            String str = URLDecoder.decode(json);
            Logger.info("tester", "jumpToQuickPhoto： " + str);
            JSONObject jsonObject = new JSONObject(str);
            // Only order_id is forwarded; a callback in the payload, as in the documented example,
            // is not read.
            String order_id = jsonObject.optString("order_id");
            // 回调给主页面
            Intent intent = new Intent(ACTION_GOTO_STYLE_SNAPSHOT);
            intent.putExtra("order_id",order_id);
            mContext.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到商品详情页
     * {"goods_id":"1","store_id":"1"}
     * @param json
     */
    @JavascriptInterface
    public void jumpToGoodsDetail(String json){
        String str = URLDecoder.decode(json);
        Logger.info("tester","jumpToGoodsDetail："+str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            // Both ids stay strings and become empty when absent, so a receiver must handle an
            // empty store_id.
            String goodsId = jsonObject.optString("goods_id");
            String storeId = jsonObject.optString("store_id");
            Intent intent = new Intent(ACTION_GOTO_GOODSDETAIL);
            intent.putExtra("goods_id",goodsId);
            intent.putExtra("store_id",storeId);
            mContext.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * 商品评价分享
     * EG:{"goods_id":"12345","store_name":"示例门店","goods_title":"这款宝贝真好看！"}
     * @param json
     */
    @JavascriptInterface
    public void share(String json){
        String str = URLDecoder.decode(json);
        Logger.info("tester","openQR_Code："+str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            String goods_id = jsonObject.optString("goods_id");
            String store_name = jsonObject.optString("store_name");
            // Requires an OrderListActivity host, which shows the share dialog; the arguments are
            // passed in the order id, title, store name.
            String goods_title = jsonObject.optString("goods_title");
            ((OrderListActivity)mContext).showDialog(goods_id,goods_title,store_name);// 分享
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 跳转到门店详情页
     * EG:{"store_id":"1"}
     *
     * @param json
     */
    @JavascriptInterface
    public void goStoreIndex(String json){
        Logger.info("tester","jumpToStore");
        String str = URLDecoder.decode(json);
        Logger.info("tester",str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            String storeId = jsonObject.optString("store_id");
            // The store type comes from the "entity" key, defaults to 0, and is sent as the int
            // extra "store_type".
            int storeType = jsonObject.optInt("entity");
            Intent intent = new Intent(ACTION_GOTO_SHOPMAIN);
            intent.putExtra("store_id",storeId);
            intent.putExtra("store_type",storeType);
            mContext.sendBroadcast(intent);
        } catch (JSONException e) {
            Logger.log(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 打开二维码界面，使用Qr码消费
     * Json：
     * <br> consume_secret;
     * @param json
     */
    @JavascriptInterface
    public void openQR_code(String json){
        String str = URLDecoder.decode(json);
        Logger.info("tester","openQR_Code："+str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            String consume_secret = jsonObject.optString("consume_secret");
            Bundle bundle = new Bundle();
            bundle.putInt("qrcode_type",1);
            // Appending "" makes the value non-null, so the test only skips an empty secret. In
            // that case the QR screen opens with type 1 and no consume_secret extra.
            if(!TextUtils.isEmpty(consume_secret+"")){
                bundle.putString("consume_secret",consume_secret+"");
            }
            // Requires an OrderListActivity host because of the cast.
            NavUtils.startActivityWithBundle((OrderListActivity)mContext,QrcodeActivity.class, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    /**
     * 跳转到优惠券详情
     * Json：
     * <br> coupons_id;
     * @param json
     */
    @JavascriptInterface
    public void jumpToCouponsDetail(String json){
        String str = URLDecoder.decode(json);
        try {
            Logger.info("tester", "jumpToCouponsDetail：" + str);
            JSONObject jsonObject = new JSONObject(str);
            String couponsId = jsonObject.optString("coupons_id");
            Bundle bundle = new Bundle();
            bundle.putString("coupon_id",couponsId);
            // The JSON key coupons_id is passed on under the bundle key coupon_id; a missing id
            // becomes an empty string.
            NavUtils.startActivityWithBundle((OrderListActivity)mContext, ShopCouponDetailActivity.class,bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到首页
     * @param json
     */
    @JavascriptInterface
    public void turnToHomePage(String json){
        // Ignores its argument; the host must be an Activity for the cast to succeed.
        NavUtils.startMainActivity((Activity)mContext);
    }

    /**
     * 跳转到充值页面
     * @param json
     */
    @JavascriptInterface
    public void jumpToRecharge(String json) {
        // Sends the broadcast with no extras; the argument is not read.
        Intent intent = new Intent(ACTION_GOTO_RECHARGE);
        mContext.sendBroadcast(intent);
    }

    /**
     * 跳转到付款界面
     * Json：
     * <br>subscribe_id:订单ID
     * <br>callback:回调地址
     * <br>balance:支付金额(分)
     * <br>add_order:是否有添加产品功能;
     * @param json
     */
    @JavascriptInterface
    public void goPay(String json) {
        String str = URLDecoder.decode(json);
        Logger.info("tester","pay: "+str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            String order_id = jsonObject.optString("subscribe_id");
            String callback = jsonObject.optString("callback");
            // balance arrives as a whole number of 分 and is scaled by 0.01 into a float. So 1999
            // becomes about 19.99, and a missing value becomes 0.
            float balance   = (float)0.01 * jsonObject.optInt("balance");
            boolean add_order = jsonObject.optBoolean("add_order");
            // Payment starts only on an OrderListActivity host; add_order defaults to false when
            // absent.
            if(mContext instanceof OrderListActivity){// 回调给主页面
                ((OrderListActivity)mContext).startPayment(order_id, callback, balance, add_order);// 付款
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到贴子详情
     * EG:{"post_id":"时尚贴的id ","post_type":"贴子类型"}
     *
     * @param json
     */
    @JavascriptInterface
    public void jumpToPostDetail(String json){
        // Both values are forwarded as strings, so a numeric post_type arrives as its text.
        String str = URLDecoder.decode(json);
        try {
            JSONObject jsonObject = new JSONObject(str);
            String postId = jsonObject.optString("post_id");
            String postType = jsonObject.optString("post_type");
            Intent intent = new Intent(ACTION_GOTO_POSTDETAIL);
            intent.putExtra("post_id",postId);
            intent.putExtra("post_type",postType);
            mContext.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 电商登陆
     */
    @JavascriptInterface
    public void ecLogin(String json) {
        Intent intent = new Intent(ACTION_EC_LOGIN);
        try {
            // These e-commerce methods decode explicitly as UTF-8 instead of using the default
            // charset, which is why they also catch UnsupportedEncodingException.
            String str = URLDecoder.decode(json, "utf-8");
            JSONObject jsonObject = new JSONObject(str);
            String url = jsonObject.optString("jump_url", "");
            intent.putExtra("jump_url", url);
            mContext.sendBroadcast(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**电商商品详情*/
    @JavascriptInterface
    public void jumpToEcGoodsDetail(String json) {
        Intent intent = new Intent(ACTION_GOTO_EC_GOODSDETAIL);
        try {
            // The Intent is built before parsing but is sent only after decoding and parsing
            // succeed.
            String str = URLDecoder.decode(json, "utf-8");
            JSONObject jsonObject = new JSONObject(str);
            String url = jsonObject.optString("jump_url", "");
            String title = jsonObject.optString("title", "");
            intent.putExtra("jump_url", url);
            intent.putExtra("title", title);
            mContext.sendBroadcast(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    // 电商分享
    @JavascriptInterface
    public void mallshare(String json) {
        Intent intent = new Intent(ACTION_EC_GOODS_SHARE);
        try {
            // All four share fields default to empty strings, so whenever the broadcast is sent it
            // carries every extra.
            String str = URLDecoder.decode(json, "utf-8");
            JSONObject jsonObject = new JSONObject(str);
            String url = jsonObject.optString("url", "");
            String imgurl = jsonObject.optString("imgurl", "");
            String title = jsonObject.optString("title", "");
            String descContent = jsonObject.optString("descContent", "");
            intent.putExtra("url", url);
            intent.putExtra("imgurl", imgurl);
            intent.putExtra("title", title);
            intent.putExtra("descContent", descContent);
            mContext.sendBroadcast(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
