package com.renretec.manicure.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.renretec.manicure.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.Db;

/** C11: opening a store (entry page, form, map position, photo) and the group-purchase business application. */
public class ShopsStoreTest extends LoginTestBase {

    private static String next(Activity from) {
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** A small picture file, as the camera screen hands back. */
    static String photo(File dir) throws Exception {
        File f = new File(dir, "shop_photo.jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f.getAbsolutePath();
    }

    @Test
    public void storeApplicationAsksForTheNameThenUploadsThePhotoAndIsStored() throws Exception {
        signIn(1);
        ShopEnterFirstActivity first = open(ShopEnterFirstActivity.class, new Intent(app, ShopEnterFirstActivity.class));
        click(first, R.id.manicure_poster_image);
        assertEquals(ShopRegistActivity.class.getName(), next(first));

        ShopRegistActivity form = open(ShopRegistActivity.class, new Intent(app, ShopRegistActivity.class));
        form.onCommit(null);
        waitForToast("请填写店名");

        type(form, R.id.store_name_edit, "小美美甲");
        type(form, R.id.address_house_edit, "二楼201");
        type(form, R.id.phoneedit_first, "13800000001");
        type(form, R.id.owner_edit, "王小美");
        form.onActivityResult(211, 211, new Intent().putExtra("longitude", 114.05).putExtra("latitude", 22.54)
                .putExtra("province", "广东").putExtra("city", "深圳").putExtra("district", "福田区"));
        form.onActivityResult(213, Activity.RESULT_OK, new Intent().putExtra("image_path", photo(app.getCacheDir())));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        form.onCommit(null);
        waitFor(() -> Db.all("store_applies").size() == 1);
        JsonObject apply = Db.all("store_applies").get(0);
        assertEquals("小美美甲", Db.str(apply, "name"));
        assertEquals("广东-深圳-福田区", Db.str(apply, "area"));
        waitFor(form::isFinishing);
        assertEquals(ShopRegisterSuccessActivity.class.getName(), next(form));
    }

    @Test
    public void groupPurchaseApplicationNeedsAContactNameAndShowsTheResult() throws Exception {
        signIn(1);
        GroupPurchaseListActivity list = open(GroupPurchaseListActivity.class, new Intent(app, GroupPurchaseListActivity.class));
        click(list, R.id.stylist_register);
        assertEquals(GroupPurchaseBusinessRegistrationActivity.class.getName(), next(list));

        GroupPurchaseBusinessRegistrationActivity apply = open(GroupPurchaseBusinessRegistrationActivity.class,
                new Intent(app, GroupPurchaseBusinessRegistrationActivity.class));
        type(apply, R.id.store_name, "小美美甲");
        apply.onActivityResult(212, Activity.RESULT_OK, new Intent().putExtra("province", "广东").putExtra("city", "深圳")
                .putExtra("district", "福田区"));
        click(apply, R.id.submit_application);
        waitForToast("请输入联系人姓名");

        type(apply, R.id.user_name, "王小美");
        click(apply, R.id.submit_application);
        waitFor(apply::isFinishing);
        List<JsonObject> rows = Db.all("trade_applies");
        assertEquals(1, rows.size());
        assertEquals("13800000001", Db.str(rows.get(0), "user_mobile"));
        assertEquals(GPBusinessRegistrationResultActivity.class.getName(), next(apply));
    }
}
