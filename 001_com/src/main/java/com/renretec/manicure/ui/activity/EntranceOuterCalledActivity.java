/*
 * Handles a launch by URI from outside the app: it closes itself at once, starts MainActivity,
 * then starts a screen chosen by the URI path. routeUri compares the path exactly with two fixed
 * paths and sends a goods detail to ShopWorkDetailActivity or a store id to ShopMainActivity; with
 * any other path, or with no URI, only MainActivity is started.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.ui.MainActivity;

public class EntranceOuterCalledActivity extends Activity {

    private final String goodsDetailPath = "/style/styledetail.html";
    private final String shopPath = "/shop/index.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This activity never shows a screen of its own. MainActivity is started before the routed
        // screen, so the routed screen opens above it.
        finish();
        startActivity(new Intent(this, MainActivity.class));
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                routeUri(uri);
            }
        }
    }

    private void routeUri(Uri uri) {
        String path = uri.getPath();

        if (goodsDetailPath.equals(path)) {
            Intent intent = new Intent(this, ShopWorkDetailActivity.class);
            // A query parameter missing from the URI arrives as a null extra; is_outer_redirect is
            // always true on this route.
            intent.putExtra("bundle_goods_id", uri.getQueryParameter("goods_id"));
            intent.putExtra("bundle_store_id", uri.getQueryParameter("store_id"));
            intent.putExtra("is_outer_redirect", true);
            startActivity(intent);

        } else if (shopPath.equals(path)) {
            String storeId = uri.getQueryParameter("store_id");
            // The store id must be present and parse as a long; for example "42" opens the shop
            // with id 42, while "abc" is caught and nothing beyond MainActivity starts.
            if (!TextUtils.isEmpty(storeId)) {
                StoreInfo shopInfo = new StoreInfo();
                try {
                    shopInfo.id = Long.parseLong(storeId);
                    Intent intent = new Intent(this, ShopMainActivity.class);
                    intent.putExtra("store_info", shopInfo);
                    startActivity(intent);
                } catch (NumberFormatException e) {
                    // a store id that is not a number is ignored
                }
            }
        }
    }

}
