/*
 * Covers store-related applications under Robolectric. A store application is made through the
 * native form, with a point from the map screen and a photo. A shop is opened through a web page,
 * whose JavaScript bridge hands back the map point and the uploaded photo. A group-purchase
 * business application takes its region from three chained picker screens. A further test reaches
 * the manicurist get-back screen from a store's home and submits an ID-photo audit.
 * startedForResult locates screens that were asked for a result, and the tests then pass each
 * result back by hand, innermost screen first. No page script runs here, so the helpers parse the
 * served HTML for the bridge calls and the form action, replay them, and report page loads to the
 * web view client themselves. pointOnMap drives the map with simulated touches and serves both
 * store flows.
 */
package com.renretec.manicure.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.entity.JsInteractor;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.ui.StartTestBase;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.util.CountryManager;
import com.renretec.manicure.util.LocationHelper;
import com.renretec.manicure.util.NavUtils;

import com.google.gson.JsonObject;
import com.renretec.manicure.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.Db;

/** Opening a shop (the H5 form with the bridge's map point and photo), a store (entry page, form, map position, photo) and the group-purchase business application. */
public class ShopsStoreTest extends LoginTestBase {

    private static String next(Activity from) {
        // Each call takes one intent off the queue, so a second call reads the next started
        // screen, or null once none is left.
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** The screen of the given type that from asked for with a result (screens opened on the way are passed over). */
    private static ShadowActivity.IntentForResult startedForResult(Activity from, Class<?> type) {
        ShadowActivity.IntentForResult started;
        // Earlier entries of other types are consumed and dropped; if none matches, the queue runs
        // dry, started becomes null and the loop ends in a NullPointerException rather than an
        // assertion.
        do {
            started = Shadows.shadowOf(from).getNextStartedActivityForResult();
        } while (!type.getName().equals(started.intent.getComponent().getClassName()));
        return started;
    }

    private static void pick(Activity screen, int listId, int position) throws Exception {
        // Clearing the static flag by reflection lets each pick on the chained region screens
        // start the next screen without waiting out that interval.
        Field busy = NavUtils.class.getDeclaredField("busy"); // NavUtils ignores a start within 500 ms of the last
        busy.setAccessible(true);
        busy.setBoolean(null, false);
        ((ListView) screen.findViewById(listId)).performItemClick(null, position, 0);
        // Idling runs what the item click posted, so the next screen's start is queued before the
        // caller looks for it.
        ShadowLooper.idleMainLooper();
    }

    /**
     * On the map screen asked for, by finger: a tap on the bubble of where the map opens (no marker tap), a long press
     * in its middle (where the phone stands, store 1's place: 福田区), a search that moves the map to 东门, a long press
     * off its middle (罗湖区), a tap on that point's marker and 使用此位置 that uses it: the map's result.
     */
    private Intent pointOnMap(ShadowActivity.IntentForResult toMap) throws Exception {
        System.setProperty("amap.location", "22.5431,114.0579"); // the phone stands at store 1's place
        // The map screen is opened from the intent the caller asked for, and its result is read
        // back at the end.
        ShopChooseMapActivity map = open(ShopChooseMapActivity.class, toMap.intent);
        ViewGroup mapView = (ViewGroup) map.findViewById(R.id.shop_map);
        // The address bubble exists only once the map has located the phone; tapping it first
        // checks that such a tap doesn't count as choosing a marker.
        waitFor(() -> map.findViewById(R.id.map_layout_address) != null);
        StartTestBase.fingerTap(map.findViewById(R.id.map_layout_address));
        // The middle of the map is the located point, so the bubble's address there lies in 福田区.
        assertTrue(longPress(map, mapView, 0.5f, 0.5f).contains("深圳市福田区"));
        type(map, R.id.shop_map_search_input, "东门");
        StartTestBase.fingerTap(map.findViewById(R.id.shop_map_search));
        // After the search has moved the map, a press three quarters across and 30% down lands in
        // 罗湖区.
        assertTrue(longPress(map, mapView, 0.75f, 0.3f).contains("深圳市罗湖区"));
        // The map's first child is the marker set by the last press; tapping it selects that point
        // before 使用此位置 confirms it.
        StartTestBase.fingerTap(mapView.getChildAt(0));
        StartTestBase.fingerTap(labelled(map, "使用此位置"));
        // The returned district must be the second press's, showing that the last marker set, not
        // the first, was used.
        assertEquals("罗湖区", Shadows.shadowOf(map).getResultIntent().getStringExtra("district"));
        return Shadows.shadowOf(map).getResultIntent();
    }

    /** A finger's long press at the fractions (fx, fy) of the map: the marker it sets stands under the finger; its bubble's text. */
    private static String longPress(ShopChooseMapActivity map, ViewGroup mapView, float fx, float fy) throws Exception {
        // The fractions become pixels within the map and are then offset by the map's window
        // position, because the events go to the root view in window coordinates; for example, a
        // 400×600 map placed at (0,100) and pressed at (0.75, 0.3) gets its touch at (300, 280).
        float x = mapView.getWidth() * fx, y = mapView.getHeight() * fy;
        int[] at = new int[2];
        mapView.getLocationInWindow(at);
        mapView.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + x, at[1] + y, 0));
        // A full second of idling between DOWN and UP, with event times 0 and 1000, makes the
        // gesture a long press rather than a tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        mapView.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, at[0] + x, at[1] + y, 0));
        // The wait needs the marker as the first child, the bubble present and no layout pending,
        // so the marker's bounds are final when measured.
        waitFor(() -> mapView.getChildAt(0) instanceof ImageView && map.findViewById(R.id.map_layout_address) != null
                && !mapView.isLayoutRequested());
        View marker = mapView.getChildAt(0);
        // The marker's horizontal centre and its bottom edge must each sit within one pixel of the
        // touch, so the pin's tip lies on the pressed point.
        assertEquals(x, (marker.getLeft() + marker.getRight()) / 2f, 1);
        assertEquals(y, marker.getBottom(), 1);
        return ((TextView) map.findViewById(R.id.map_layout_address)).getText().toString();
    }

    private static View labelled(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // This is the first view whose text contains the label; get(0) throws when nothing on
        // screen shows it.
        return found.get(0);
    }

    /** A small picture file, as the camera screen hands back. */
    static String photo(File dir) throws Exception {
        File f = new File(dir, "shop_photo.jpg");
        // An all-black 40×30 RGB JPEG, written with the desktop imageio, is a real picture file
        // for the screens to load and upload.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f.getAbsolutePath();
    }

    @Test
    public void storeApplicationAsksForTheNameThenUploadsThePhotoAndIsStored() throws Exception {
        signIn(1);
        ShopEnterFirstActivity first = open(ShopEnterFirstActivity.class, new Intent(app, ShopEnterFirstActivity.class));
        // The poster on the entry page must start the registration form.
        click(first, R.id.manicure_poster_image);
        assertEquals(ShopRegistActivity.class.getName(), next(first));

        ShopRegistActivity form = open(ShopRegistActivity.class, new Intent(app, ShopRegistActivity.class));
        // Submitting the empty form is refused with the store-name toast before any other field is
        // checked.
        labelled(form, "提交申请").performClick();
        waitForToast("请填写店名");

        type(form, R.id.store_name_edit, "小美美甲");
        type(form, R.id.address_house_edit, "二楼201");
        type(form, R.id.phoneedit_first, "13800000001");
        type(form, R.id.owner_edit, "王小美");
        click(form, R.id.location_layout);
        // The location row asks the map for a result; the map's intent is then passed back with
        // result code 211, as this test gives it.
        ShadowActivity.IntentForResult toMap = startedForResult(form, ShopChooseMapActivity.class);
        Intent point = pointOnMap(toMap);
        Shadows.shadowOf(form).receiveResult(toMap.intent, 211, point);
        click(form, R.id.photo_herlayout);
        ShadowActivity.IntentForResult toPicture = startedForResult(form, TakePictureActivity.class);
        // The picture screen's answer carries the file's path in the image_path extra.
        Shadows.shadowOf(form).receiveResult(toPicture.intent, Activity.RESULT_OK,
                new Intent().putExtra("image_path", photo(app.getCacheDir())));
        // A second of idling lets the form take in the photo before the second submit.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        labelled(form, "提交申请").performClick();
        waitFor(() -> Db.all("store_applies").size() == 1);
        JsonObject apply = Db.all("store_applies").get(0);
        assertEquals("小美美甲", Db.str(apply, "name"));
        // The stored area is the map result's province, city and district joined by hyphens, so it
        // is compared with those same extras.
        assertEquals(point.getStringExtra("province") + "-" + point.getStringExtra("city") + "-" + point.getStringExtra("district"),
                Db.str(apply, "area"));
        waitFor(form::isFinishing);
        // The finished form must start the success screen.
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
        // Located in Shenzhen, as the app's start locates; region (the located row), city and district are picked on
        // their three screens, each handing its pick back to the one before.
        System.setProperty("amap.location", "22.5431,114.0579");
        // Location is started by hand, and the test waits until both the province and the
        // country's city list are loaded.
        LocationHelper.getInstance(app).startLocation();
        waitFor(() -> "广东省".equals(LocationPrefs.getInstance(app).getProvince()) && !CountryManager.getInstance().getAllCities().isEmpty());
        click(apply, R.id.region);
        ShadowActivity.IntentForResult toRegion = startedForResult(apply, ShopRegisterRegionActivity.class);
        ShopRegisterRegionActivity region = open(ShopRegisterRegionActivity.class, toRegion.intent);
        // Row 0 of the region list is the located row.
        pick(region, R.id.regions_list, 0);
        ShadowActivity.IntentForResult toCity = startedForResult(region, ShopRegisterCityActivity.class);
        ShopRegisterCityActivity city = open(ShopRegisterCityActivity.class, toCity.intent);
        // Picking by the index of the name in the screen's own list keeps the test independent of
        // row order.
        pick(city, R.id.region_list, city.cityNames.indexOf("深圳市"));
        ShadowActivity.IntentForResult toDistrict = startedForResult(city, ShopRegisterDistrictActivity.class);
        ShopRegisterDistrictActivity district = open(ShopRegisterDistrictActivity.class, toDistrict.intent);
        assertTrue(district.districtNames.containsAll(Arrays.asList("福田区", "南山区", "罗湖区")));
        pick(district, R.id.region_list, district.districtNames.indexOf("福田区"));
        // Results are handed back innermost first, district to city, city to region and region to
        // the application, so each screen has its answer from the one below before it passes its
        // own on.
        Shadows.shadowOf(city).receiveResult(toDistrict.intent, Activity.RESULT_OK, Shadows.shadowOf(district).getResultIntent());
        Shadows.shadowOf(region).receiveResult(toCity.intent, Activity.RESULT_OK, Shadows.shadowOf(city).getResultIntent());
        Shadows.shadowOf(apply).receiveResult(toRegion.intent, Activity.RESULT_OK, Shadows.shadowOf(region).getResultIntent());
        click(apply, R.id.submit_application);
        // With the store name and region set, the missing contact name is what stops the submit.
        waitForToast("请输入联系人姓名");

        type(apply, R.id.user_name, "王小美");
        click(apply, R.id.submit_application);
        waitFor(apply::isFinishing);
        List<JsonObject> rows = Db.all("trade_applies");
        assertEquals(1, rows.size());
        // No mobile is typed on this form, so the value reaches the row without being entered
        // here.
        assertEquals("13800000001", Db.str(rows.get(0), "user_mobile"));
        // The stored district joins province, city and district with hyphens.
        assertEquals("广东省-深圳市-福田区", Db.str(rows.get(0), "store_district"));
        assertEquals(GPBusinessRegistrationResultActivity.class.getName(), next(apply));
    }

    /** The bridge's answer to the page (javascript:callback({...})): its content fields, which the page's script copies into the form fields of the same name. */
    private static void answered(WebView web, String callback, Map<String, String> form) throws Exception {
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        // The last loaded URL must be a javascript: call of the expected callback, and the failure
        // message shows the URL actually loaded.
        assertTrue(url, url.startsWith("javascript:" + callback + "("));
        // The text between the first '(' and the final character is parsed as JSON; for example,
        // javascript:onMap({"content":{"lat":"22.5"}}) puts lat=22.5 into form.
        JSONObject content = new JSONObject(url.substring(url.indexOf('(') + 1, url.length() - 1)).getJSONObject("content");
        for (Iterator<String> k = content.keys(); k.hasNext(); ) {
            // Each content key overwrites any earlier entry of the same name, so a later answer
            // wins.
            String key = k.next();
            form.put(key, content.getString(key));
        }
    }

    /** Presses the page's button that calls the bridge's method, with the arguments the page gives. */
    private static void press(WebView web, String html, String method) throws Exception {
        // Finds the page's call JSWebView.method(encodeURIComponent('...')) and captures its
        // single-quoted argument; a call of any other shape fails the assertion, named by the
        // method.
        Matcher m = Pattern.compile("JSWebView\\." + method + "\\(encodeURIComponent\\('([^']*)'\\)\\)").matcher(html);
        assertTrue(method, m.find());
        JsInteractor bridge = (JsInteractor) Shadows.shadowOf(web).getJavascriptInterface("JSWebView");
        // The argument has its &quot; entities turned back into quotes and is URL-encoded, and the
        // bridge method is then invoked by reflection with it.
        JsInteractor.class.getMethod(method, String.class).invoke(bridge, URLEncoder.encode(m.group(1).replace("&quot;", "\""), "UTF-8"));
        // Idling runs whatever the bridge posted to the main thread, such as starting the map or
        // showing the photo dialog.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void openingAShopSendsThePagesFormWithTheChosenPointAndPhoto() throws Exception {
        signIn(1);
        CreateStoreActivity store = open(CreateStoreActivity.class, new Intent(app, CreateStoreActivity.class));
        WebView web = (WebView) store.findViewById(R.id.webView1);
        // The page the screen loaded is fetched from the stub server, both to read its HTML and to
        // record it as loaded, since the web view runs no engine.
        URLConnection page = new URL(Shadows.shadowOf(web).getLastLoadedUrl()).openConnection();
        loaded(web, page.getURL().toString());
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();

        press(web, html, "openAmMapActivity");
        ShadowActivity.IntentForResult toMap = startedForResult(store, ShopChooseMapActivity.class);
        // The map's result goes back with code 211, after which the screen must answer the page
        // through onMap.
        Shadows.shadowOf(store).receiveResult(toMap.intent, 211, pointOnMap(toMap));
        answered(web, "onMap", form);

        press(web, html, "openFileChooser");
        ShadowLooper.idleMainLooper();
        // The photo dialog's camera row starts the camera with an output Uri, and the test writes
        // the JPEG to that path itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_from_camera).performClick();
        ShadowActivity.IntentForResult camera = Shadows.shadowOf(store).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg",
                new File(output.getPath()));
        // The camera returns OK with no data, because the picture already lies at the output Uri.
        Shadows.shadowOf(store).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The upload finishes with an onImage callback loaded into the web view, and it is awaited
        // because it comes later.
        waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl().startsWith("javascript:onImage"));
        answered(web, "onImage", form);

        // form receives the name, as typed on the page; its other fields are the ones the bridge
        // answers filled in.
        form.put("name", "小美美甲");
        Matcher action = Pattern.compile("<form method=\"post\" action=\"([^\"]*)\"").matcher(html);
        assertTrue(action.find());
        // The form's action is read from the HTML and resolved against the page's URL.
        HttpURLConnection submit = (HttpURLConnection) new URL(page.getURL(), action.group(1)).openConnection();
        submit.setDoOutput(true);
        // The session cookie ties the post to the signed-in user.
        submit.setRequestProperty("Cookie", "sessionid=" + AccountManager.getInstance(app).getSessionId());
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> f : form.entrySet()) {
            // The fields are URL-encoded as key=value& pairs, and the trailing & is left on.
            body.append(f.getKey()).append('=').append(URLEncoder.encode(f.getValue(), "UTF-8")).append('&');
        }
        submit.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        assertTrue(new String(submit.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("申请已提交"));
        JsonObject apply = Db.all("store_applies").get(0);
        assertEquals("小美美甲", Db.str(apply, "name"));
        // The stored latitude and licence must equal the lat and file_id the bridge answered,
        // showing that the post carried both.
        assertEquals(form.get("lat"), Db.str(apply, "latitude"));
        assertEquals(form.get("file_id"), Db.str(apply, "licence"));
        // geoID must be CN followed by four digits, and the failure message shows the stored
        // value.
        assertTrue(Db.str(apply, "geoID"), Db.str(apply, "geoID").matches("CN\\d{4}"));

        // Back after the post goes back to the form; Back on the form closes the screen.
        loaded(web, submit.getURL().toString());
        back(store);
        // The first Back must step back in the web history rather than finish the screen, leaving
        // the form's URL current.
        assertFalse(store.isFinishing());
        assertEquals(page.getURL().toString(), web.getUrl());
        // Reporting the form as shown again lets the screen see that it is on the form, so the
        // next Back finishes it.
        shown(web, web.getUrl());
        back(store);
        assertTrue(store.isFinishing());
    }

    /** A page the web view has loaded: a new entry of its history, shown (no engine runs under Robolectric). */
    private static void loaded(WebView web, String url) {
        // Pushing the URL into the history is what lets Back later step back to the form.
        Shadows.shadowOf(web).pushEntryToHistory(url);
        shown(web, url);
    }

    /** What the web view tells its client of the page it shows. */
    private static void shown(WebView web, String url) {
        // Both start and finish are reported, so the client sees a complete load.
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    private static void back(Activity screen) {
        // A key down followed by a key up makes one Back press reach the decor view.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
    }

    @Test
    public void manicuristGetBackGoesOnFromTheUploadedIdPhotoToTheForm() throws Exception {
        signIn(1);
        // Ten copies of goods 1, each inserted with its id removed, make the goods list long
        // enough to scroll.
        for (int i = 0; i < 10; i++) { // a store with many goods
            JsonObject goods = Db.get("goods", 1).deepCopy();
            goods.remove("id");
            Db.insert("goods", goods);
        }
        LocationPrefs.getInstance(app).setCity("深圳");
        ShopActivity list = open(ShopActivity.class, new Intent(app, ShopActivity.class));
        waitFor(() -> list.shopAdapter.getCount() == 3);
        list.searchEditText.setText("阿芳");
        list.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.shopAdapter.getCount() == 1);
        // As in the list tests, position 1 is clicked with the single match.
        list.listView.performItemClick(null, 1, 1);
        ShopMainActivity shop = open(ShopMainActivity.class, Shadows.shadowOf(list).getNextStartedActivity());
        // The goods scrolled by finger until the sticky tab bar shows under the title: its 美甲师 is what the finger meets.
        View bar = shop.findViewById(R.id.shop_main_bottom_bar);
        waitFor(() -> shop.mainListView.getCount() > 4);
        // Up to 20 drags, each a quarter of the list's height, are made; the loop stops as soon as
        // the sticky bar shows.
        for (int i = 0; i < 20 && !bar.isShown(); i++) {
            StartTestBase.fingerDrag(shop.mainListView, shop.mainListView.getHeight() / 4f);
        }
        StartTestBase.fingerTap(shop.findViewById(R.id.shop_main_tab_2));
        // The tap on the bar's tab must switch the page to the manicurist list.
        assertTrue(shop.manicuristContainer.isShown());
        waitFor(() -> shop.manicuristAdapter.getItems().size() == 2); // the owner on top, then 莉莉, the owner once
        assertEquals("美甲师阿芳", shop.manicuristAdapter.getItems().get(0).userNick);
        assertEquals("莉莉", shop.manicuristAdapter.getItems().get(1).userNick);
        ArrayList<View> entry = new ArrayList<>();
        waitFor(() -> {
            // Each pass jumps to the last row and lays the list out again so the end entry gets
            // created; views found but not shown are dropped, and the list keeps earlier finds
            // between passes.
            shop.manicuristListView.setSelection(shop.manicuristListView.getCount() - 1); // scrolled to the end
            shop.manicuristListView.layout(0, 0, shop.manicuristListView.getWidth(), shop.manicuristListView.getHeight());
            shop.getWindow().getDecorView().findViewsWithText(entry, "找回美甲师", View.FIND_VIEWS_WITH_TEXT);
            entry.removeIf(v -> !v.isShown());
            return !entry.isEmpty();
        });
        ((View) entry.get(0).getParent()).performClick();

        ShopManicuristGetbackActivity getback = open(ShopManicuristGetbackActivity.class, Shadows.shadowOf(shop).getNextStartedActivity());
        View next = getback.findViewById(R.id.api24_user_certification_submit);
        // The next button stays hidden until an ID photo is uploaded.
        assertFalse(next.isShown());
        click(getback, R.id.ic_card_img);
        ShadowActivity.IntentForResult camera = startedForResult(getback, TakePictureActivity.class);
        Shadows.shadowOf(getback).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("image_path", photo(app.getCacheDir())));
        // The camera screen's path is uploaded first, and only then does the next button show.
        waitFor(next::isShown);
        click(getback, R.id.api24_user_certification_submit);
        type(getback, R.id.api24_user_certification_name, "王小美");
        type(getback, R.id.api24_user_certification_idcard, "440301199001011234");
        type(getback, R.id.api24_user_certification_mobile, "13800000001");
        click(getback, R.id.api24_user_certification_agree_protocol);
        View typed = getback.findViewById(R.id.api24_user_certification_idcard);
        typed.requestFocus();
        Shadows.shadowOf(getback).setCurrentFocus(typed); // Robolectric's activity doesn't follow its window's focus
        // With the form filled and the protocol agreed, the submit button reads 提交.
        assertEquals("提交", ((Button) getback.findViewById(R.id.api24_user_certification_submit_back)).getText().toString());
        click(getback, R.id.api24_user_certification_submit_back);
        waitFor(() -> Db.all("manicurist_audits").size() == 1);
        // One audit row is stored, and it holds the real name typed on the form.
        assertEquals("王小美", Db.str(Db.all("manicurist_audits").get(0), "real_name"));
        // accepted: the dialog says the application was submitted
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("认证申请已提交", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
    }
}
