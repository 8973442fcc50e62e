/*
 * Turns broadcasts sent for web pages into native actions for the hosting activity, picking a
 * branch by the intent's action string. The location branch answers a page callback by loading a
 * built script into the web view. The other branches start app screens for posts, goods, stores,
 * snapshots, chat, recharge and login, and some use request codes 701, 702 and 703. The location
 * branch needs the host to be a BaseWebActivity or ShowNailWebViewActivity, and the e-commerce
 * login and share branches need a ShowNailWebViewActivity.
 */
package com.renretec.manicure.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.chat.ChatLauncher;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.entity.PostEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.entity.UserInfoEntity;
import com.renretec.manicure.ui.BaseActivity;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.JsCallbackBuilder;
import com.renretec.manicure.util.NavUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ShowNailWebViewUrlReceiver extends BroadcastReceiver {
    final BaseActivity activity;

    ShowNailWebViewUrlReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the web view of whichever of the two activity types hosts the receiver; any other
     * BaseActivity makes the second cast throw.
     */
    private WebView webView() {
        return activity instanceof BaseWebActivity ? ((BaseWebActivity) activity).webView : ((ShowNailWebViewActivity) activity).webView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.renretec.action.geo.location.callback".equals(intent.getAction())) { // 请求地理geo ID
            if (intent != null) {
                // The page's callback id; if it is missing or empty, no reply is sent.
                String callbackId = intent.getStringExtra("callback");

                if (!TextUtils.isEmpty(callbackId)) {
                    Map<String, String> map = new HashMap<>();

                    // Coordinates, province and district are sent only when the located city
                    // matches the city the user selected; otherwise the page gets just the
                    // selected city and its geoID.
                    if (CountryManager.isSameCity(context, LocationPrefs.getInstance(context).getCity(), LocationPrefs.getInstance(context).getSelectCity())) {
                        map.put("lng", LocationPrefs.getInstance(context).getLongitude());
                        map.put("lat", LocationPrefs.getInstance(context).getLatitude());
                        map.put("province", LocationPrefs.getInstance(context).getProvince());
                        map.put("district", LocationPrefs.getInstance(context).getDistrict());
                    }

                    map.put("city", LocationPrefs.getInstance(context).getSelectCity());
                    // geoID is CountryManager's key code for the selected city name.
                    map.put("geoID", CountryManager.getInstance().getCityKeyCode(LocationPrefs.getInstance(context).getSelectCity()));

                    // Builds a script that calls the page callback with the code 1 and the map,
                    // and the result is loaded into the web view.
                    String url = JsCallbackBuilder.buildCodeCallScript(callbackId, 1, map);

                    webView().loadUrl(url);
                }
            }
        } else if ("com.renretec.action.goto.postdetail".equals(intent.getAction())) { // 跳转到帖子详情
            if (intent != null) {
                String pId = intent.getStringExtra("post_id");
                String pType = intent.getStringExtra("post_type");

                if (!TextUtils.isEmpty(pId) && !TextUtils.isEmpty(pType)) {
                    // A bare post carrying only id and type is handed to PostCache.replacePosts as
                    // a one-item list, so position 0 passed below is the index of that post.
                    PostEntity.Post post = new PostEntity.Post(new PostEntity());
                    post.postId = pId;
                    post.postType = pType;

                    List<PostEntity.Post> list = new ArrayList<>();
                    list.add(post);

                    PostCache.replacePosts(list);

                    Intent i = new Intent(activity, PostDetailActivity.class);
                    i.putExtra("post_position", 0);
                    activity.startActivity(i);
                }
            }
        } else if ("com.renretec.action.goto.goodsdetail".equals(intent.getAction())) { // 跳转到作品详情
            if (intent != null) {
                String productId = intent.getStringExtra("goods_id");
                String storeId = intent.getStringExtra("store_id");

                // goods_id and store_id must both be non-empty; if either is missing, nothing
                // opens.
                if (!TextUtils.isEmpty(productId) && !TextUtils.isEmpty(storeId)) {
                    Intent i = new Intent(activity, ShopWorkDetailActivity.class);
                    i.putExtra("bundle_goods_id", productId);
                    i.putExtra("bundle_store_id", storeId);
                    activity.startActivity(i);
                }
            }
        } else if ("com.renretec.action.goto.shopmain".equals(intent.getAction())) { // 跳转到店铺
            if (intent != null) {
                String storeId = intent.getStringExtra("store_id");
                // store_type defaults to 0 when absent. 0 opens ShopMainActivity with a StoreInfo
                // holding only the id, 1 opens VirtualShopMainActivity with the raw id string, and
                // any other value does nothing.
                int type = intent.getIntExtra("store_type", 0);

                if (type == 0) {
                    Intent i = new Intent(activity, ShopMainActivity.class);
                    StoreInfo storeInfo = new StoreInfo();
                    // store_id must be decimal text here. Null or non-numeric text opens
                    // nothing.
                    try {
                        storeInfo.id = Long.parseLong(storeId);
                    } catch (NumberFormatException e) {
                        return;
                    }

                    // Example: store_id "1024" becomes id 1024L in the serialized StoreInfo.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("store_info", storeInfo);
                    i.putExtras(bundle);

                    activity.startActivity(i);
                } else if (type == 1) {
                    Intent i = new Intent(activity, VirtualShopMainActivity.class);
                    i.putExtra("store_id", storeId);
                    activity.startActivity(i);
                }
            }
        } else if ("com.renretec.action.goto.style_snapshot".equals(intent.getAction())) {
            if (intent != null) {
                String orderId = intent.getStringExtra("order_id");

                // Opens the detail screen with is_snap_shot true and whatever order_id the
                // broadcast carried.
                Intent i = new Intent(activity, ShopWorkDetailActivity.class);
                i.putExtra("order_id", orderId);
                i.putExtra("is_snap_shot", true);

                activity.startActivity(i);
            }
        } else if ("com.renretec.action.send.msg.to.seller".equals(intent.getAction())) {
            // Messaging needs a login; a logged-out user gets only the login screen, and this
            // message request is not repeated afterwards.
            if (!AccountManager.getInstance(activity).isLoggedIn()) {
                Intent i = new Intent(activity, XiumjLoginActivity.class);
                activity.startActivity(i);

            } else {
                if (intent != null) {
                    String userName = intent.getStringExtra("user_name");
                    String userId = intent.getStringExtra("user_id");
                    String userImage = intent.getStringExtra("user_img");

                    // The seller's id, name and image from the extras become the chat partner
                    // handed to ChatLauncher.
                    UserInfoEntity userInfo = new UserInfoEntity();
                    userInfo.userId = userId;
                    userInfo.userName = userName;
                    userInfo.userImage = userImage;

                    ChatLauncher.getInstance().openChat(activity, userInfo, true);
                }
            }
        } else if ("com.renretec.action.goto_recharge".equals(intent.getAction())) {
            if (!AccountManager.getInstance(activity).isLoggedIn()) {
                Intent i = new Intent(activity, XiumjLoginActivity.class);
                // Request code 701 tells this login result apart from 702, the phone binding, and
                // 703, the e-commerce login.
                activity.startActivityForResult(i, 701);
            } else {
                // Recharge needs a bound mobile phone: without one, ActiveActivity opens with type
                // bind under 702; otherwise the recharge list opens directly.
                if (TextUtils.isEmpty(AccountManager.getInstance(activity).getMobilePhone())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "bind");
                    NavUtils.startActivityForResultWithBundle(activity, ActiveActivity.class, 702, bundle);
                } else {
                    Intent i = new Intent(activity, YeRechargeListActivity.class);
                    activity.startActivity(i);
                }
            }
        } else if ("com.renretec.action.ec.login".equals(intent.getAction())) { // 电商登录
            ((ShowNailWebViewActivity) activity).pendingUrl = intent.getStringExtra("jump_url");

            // jump_url has just been kept in the page's pendingUrl, and login then starts under
            // request code 703.
            Intent i = new Intent(activity, XiumjLoginActivity.class);
            activity.startActivityForResult(i, 703);
        } else if ("com.renretec.action.ec.goods.share".equals(intent.getAction())) {
            // A new ShareParams replaces any earlier one and the title bar shows the share icon;
            // after this, ShowNailWebViewCallback.onStart no longer returns early on a
            // white-listed page.
            ShowNailWebViewActivity page = (ShowNailWebViewActivity) activity;
            page.weixinShareInfo = new ShareParams(page);
            page.weixinShareInfo.url = intent.getStringExtra("url");
            page.weixinShareInfo.imgUrl = intent.getStringExtra("imgurl");
            page.weixinShareInfo.title = intent.getStringExtra("title");
            page.weixinShareInfo.descContent = intent.getStringExtra("descContent");

            page.titleView.setRightItemViewBg(R.drawable.title_top_icon_share);
        }
    }
}
