package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.renretec.manicure.entity.StoreInfo;

import org.junit.Test;

public class ShopsScratchTest extends LoginTestBase {
    private void tryOpen(Class<? extends Activity> c, Intent i) {
        try {
            open(c, i);
            waitFor(() -> true);
            Thread.sleep(1500);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            System.out.println("SCRATCH OK " + c.getSimpleName());
        } catch (Throwable t) {
            System.out.println("SCRATCH FAIL " + c.getSimpleName() + " " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void smoke() throws Exception {
        signIn(1);
        StoreInfo s = new StoreInfo();
        s.id = 1; s.storeName = "阿芳美甲工作室";
        tryOpen(ShopFollowListActivity.class, new Intent(app, ShopFollowListActivity.class).putExtra("store_id", "1").putExtra("store_info", s));
        tryOpen(ShopManicuristGetbackActivity.class, new Intent(app, ShopManicuristGetbackActivity.class).putExtra("store_info", s));
        tryOpen(ShopChooseMapActivity.class, new Intent(app, ShopChooseMapActivity.class));
        tryOpen(CreateStoreActivity.class, new Intent(app, CreateStoreActivity.class));
        tryOpen(ShopRegisterRegionActivity.class, new Intent(app, ShopRegisterRegionActivity.class));
        java.util.ArrayList<String> c = new java.util.ArrayList<>(); c.add("深圳"); c.add("广州");
        tryOpen(ShopRegisterCityActivity.class, new Intent(app, ShopRegisterCityActivity.class).putExtra("bundle_city_list", c));
        tryOpen(ShopRegisterDistrictActivity.class, new Intent(app, ShopRegisterDistrictActivity.class).putExtra("bundle_district_list", c));
        tryOpen(ShopRegisterSuccessActivity.class, new Intent(app, ShopRegisterSuccessActivity.class).putExtra("store_info", s));
        tryOpen(GPBusinessRegistrationResultActivity.class, new Intent(app, GPBusinessRegistrationResultActivity.class).putExtra("group_purchase_registration_success_code", 1));
        tryOpen(PublishEvaluationSuccessActivity.class, new Intent(app, PublishEvaluationSuccessActivity.class).putExtra("post_id", "1").putExtra("image_id", "x").putExtra("image_path", "/tmp/x.jpg"));
        tryOpen(ShopActivity.class, new Intent(app, ShopActivity.class));
    }
}
