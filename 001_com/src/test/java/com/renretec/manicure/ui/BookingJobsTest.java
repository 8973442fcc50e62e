/*
 * Walks the app's booking, in-home order, address, appointment and coupon flows screen by screen
 * under Robolectric. Taps and typed text drive the views, and the tests check both what the
 * screens show and the Db rows behind the server calls. A finished picker, pay, login or verify
 * screen does not pass its result to the screen that started it, so the test hands the result over
 * with shadowOf(...).receiveResult, reusing the started intent. post calls the server API directly
 * to set up orders or read lists. The static helpers at the end pick times, red packets and keypad
 * digits, find a list showing a text, and check back pictures.
 */
package com.renretec.manicure.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.MyAppointEntity;
import com.renretec.manicure.entity.OrderPlaceEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.entity.WorksDetailEntity;
import com.renretec.manicure.extendviews.waterfall.WaterfallListView;
import com.renretec.manicure.location.LocationPrefs;
import com.renretec.manicure.storage.LoginPrefs;
import com.renretec.manicure.ui.activity.ActiveActivity;
import com.renretec.manicure.ui.activity.AppointRepundActivity;
import com.renretec.manicure.ui.activity.AppointmentMobileVerifyActivity;
import com.renretec.manicure.ui.activity.AppointmentOrderPayActivity;
import com.renretec.manicure.ui.activity.AppointmentPayOnlineActivity;
import com.renretec.manicure.ui.activity.AppointmentResultActivity;
import com.renretec.manicure.ui.activity.AppointmentTimeSelectActivity;
import com.renretec.manicure.ui.activity.CommonAddressAddActivity;
import com.renretec.manicure.ui.activity.ConversationActivity;
import com.renretec.manicure.ui.activity.CommonAddressEditActivity;
import com.renretec.manicure.ui.activity.CommonAddressSelectActivity;
import com.renretec.manicure.ui.activity.HomeActivity2;
import com.renretec.manicure.ui.activity.HomeCommonStyleListActivity;
import com.renretec.manicure.ui.activity.InHomeActivity;
import com.renretec.manicure.ui.activity.InHomeSearchResultActivity;
import com.renretec.manicure.ui.activity.MyAppointDetailActivity;
import com.renretec.manicure.ui.activity.MyAppointListActivity;
import com.renretec.manicure.ui.activity.MyCounponDetailActivity;
import com.renretec.manicure.ui.activity.MyCounponListActivity;
import com.renretec.manicure.ui.activity.MyRepundDetailActivity;
import com.renretec.manicure.ui.activity.OrderCommitActivity;
import com.renretec.manicure.ui.activity.OrderListActivity;
import com.renretec.manicure.ui.activity.OrderPayActivity;
import com.renretec.manicure.ui.activity.OrderPayResultActivity2;
import com.renretec.manicure.ui.activity.OrderPlaceActivity;
import com.renretec.manicure.ui.activity.PayStyleSelectActivity;
import com.renretec.manicure.ui.activity.PersonCenterActivity;
import com.renretec.manicure.ui.activity.PublishEvaluationActivity;
import com.renretec.manicure.ui.activity.RefundApplyActivity;
import com.renretec.manicure.ui.activity.SelectServiceAddressActivity;
import com.renretec.manicure.ui.activity.ShopAppoitmentActivity;
import com.renretec.manicure.ui.activity.ShopAppoitmentResultActivity;
import com.renretec.manicure.ui.activity.ShopCouponDetailActivity;
import com.renretec.manicure.ui.activity.ShopMainActivity;
import com.renretec.manicure.ui.activity.ShopWorkDetailActivity;
import com.renretec.manicure.ui.activity.SnapshotMyCouponActivity;
import com.renretec.manicure.ui.activity.TakePictureActivity;
import com.renretec.manicure.ui.activity.UseDirectionActivity;
import com.renretec.manicure.ui.activity.UseRedEnvelopesActivity;
import com.renretec.manicure.ui.activity.WriteHomeOrderActivity;
import com.renretec.manicure.ui.activity.XiumjLoginActivity;
import com.renretec.manicure.ui.activity.YeRechargeListActivity;
import com.renretec.manicure.ui.adapter.MyAppointAdapter;
import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.view.AppoinPagerView;
import com.renretec.manicure.ui.view.InputView;
import com.renretec.manicure.ui.view.PullToRefreshWebView;
import com.renretec.manicure.ui.view.RefreshProgressView;
import com.renretec.manicure.ui.view.YEPswInputView;
import com.renretec.manicure.ui.wheelview.WheelView;
import com.renretec.manicure.util.AutoLoginManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

import stubs.server.Db;

/** Booking, in-home orders, addresses, appointments and coupon deals through the app's screens. */
public class BookingJobsTest extends BookingTestBase {

    /** In-home search: in-home styles by a typed keyword (a blank one is ignored), in-home stores by a hot word; back
     *  closes the search panel first. */
    @Test
    public void inHomeSearchFindsStylesAndStoresByKeyword() throws Exception {
        // The extras open InHomeActivity as if it came from the in-home order form, with a service
        // day and hour handed along.
        InHomeActivity inHome = launch(InHomeActivity.class, new Intent(app, InHomeActivity.class)
                .putExtra("is_from_write_home_order", true).putExtra("serverday", "2026-12-17").putExtra("servertime", "20"));
        View root = inHome.getWindow().getDecorView();
        inHome.findViewById(R.id.in_home_search).performClick();
        EditText keyword = (EditText) inHome.findViewById(R.id.et_search_content);
        keyword.setText("  ");
        // A keyword of spaces counts as blank, so the search action must start no screen at all.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(null, nextStarted());
        keyword.setText("法式");
        // A real keyword starts the style results screen, which must list the style matching 法式
        // and leave 冰透猫眼 out.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        InHomeSearchResultActivity styles = follow(InHomeSearchResultActivity.class);
        View found = styles.getWindow().getDecorView();
        awaitOn(found, "styles found", () -> texts(found).contains("经典法式"));
        assertFalse(texts(found).contains("冰透猫眼"));

        // The store tab is chosen before the search is opened, so the hot word below leads to
        // store results instead of style results.
        inHome.findViewById(R.id.in_home_shop).performClick();
        inHome.findViewById(R.id.in_home_search).performClick();
        View panel = inHome.findViewById(R.id.public_fragment_recommend_search_contentview);
        // onKeyDown returns true when the back key is used to hide the open panel, which is left
        // INVISIBLE, rather than to close the screen.
        assertTrue(inHome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.INVISIBLE, panel.getVisibility());
        inHome.findViewById(R.id.in_home_search).performClick();
        // The hot words load asynchronously, so each poll also calls idleFor(60) to let the
        // pending work run before looking for 上门美甲.
        awaitOn(root, "hot words", () -> { idleFor(60); return texts(panel).contains("上门美甲"); });
        // Every TextView in the panel whose text is exactly 上门美甲 is clicked, and that click starts
        // the store results screen.
        for (TextView word : views(panel, TextView.class)) {
            if ("上门美甲".equals(word.getText().toString())) {
                word.performClick();
            }
        }
        InHomeSearchResultActivity stores = follow(InHomeSearchResultActivity.class);
        View shops = stores.getWindow().getDecorView();
        // The store search must find 上门美甲小铺 and must not list 阿芳美甲工作室.
        awaitOn(shops, "stores found", () -> listShowing(shops, "上门美甲小铺") != null);
        assertEquals(null, listShowing(shops, "阿芳美甲工作室"));
    }

    /** My appointments lists a paid booking; its detail cancels it (after backing out once), money back; the list
     *  then shows it neither as a booking nor among the refunds (as a refused one). */
    @Test
    public void myAppointmentDetailCancelsAPaidBooking() throws Exception {
        logIn();
        // book places an unpaid store booking for goods 1 at 128, which is then paid from the
        // balance with pay password 123456. The balance falls from 30000 to 17200, and the 12800
        // taken is 100 times the price.
        OrderPlaceEntity order = book("1", "128", "2026-12-21 10:00:00");
        post("https://secure.nailshop.example/api/pay_order", BaseEntity.class, "order_id", order.orderId,
                "third_party", "balance", "user_pwd", "123456");
        assertEquals(17200.0, Db.get("users", 1).get("balance").getAsDouble(), 0.001);

        MyAppointListActivity list = launch(MyAppointListActivity.class, new Intent(app, MyAppointListActivity.class));
        // A one-element array lets the await lambda hand the found list out, since a lambda can
        // only capture effectively final locals.
        ListView[] rows = new ListView[1];
        await("appointments", () -> {
            for (ListView lv : views(list.getWindow().getDecorView(), ListView.class)) {
                // The appointments list is the ListView whose HeaderViewListAdapter wraps a
                // MyAppointAdapter. A count above 2 is taken as its rows having loaded.
                if (lv.getAdapter() instanceof HeaderViewListAdapter && ((HeaderViewListAdapter) lv.getAdapter())
                        .getWrappedAdapter() instanceof MyAppointAdapter && lv.getAdapter().getCount() > 2) {
                    rows[0] = lv;
                }
            }
            return rows[0] != null;
        });
        // This is a layout check: the title bar's bottom edge must not pass the tab indicator's
        // top, so the two do not overlap.
        assertTrue("title bar above the tabs", list.findViewById(R.id.default_title_view).getBottom() <= list.findViewById(R.id.indicator).getTop());
        MyAppointAdapter adapter = (MyAppointAdapter) ((HeaderViewListAdapter) rows[0].getAdapter()).getWrappedAdapter();
        // There are two appointments: the one just booked, which is listed first, and the one the
        // test data already holds for user 1.
        assertEquals(2, adapter.getItems().size());
        MyAppointEntity.MyAppointment first = adapter.getItems().get(0);
        assertEquals(order.orderId, first.orderId);
        // The first row is built straight from the adapter with getView, so its status text can be
        // read without depending on what is on screen.
        assertTrue(texts(adapter.getView(0, null, rows[0])).contains("已支付"));

        // Position 1 is the first appointment, because row 0 of the wrapped list is the header.
        rows[0].performItemClick(null, 1, 0);
        MyAppointDetailActivity detail = follow(MyAppointDetailActivity.class);
        await("detail", () -> texts(detail.getWindow().getDecorView()).contains("阿芳美甲工作室"));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("已支付"));

        // The title's right item opens the cancel dialog, which asks 确定要取消预约吗？.
        detail.findViewById(R.id.right_item_view).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定要取消预约吗？"));
        // Backing out of the dialog must leave the order untouched, so its order_status stays "3".
        dialog.findViewById(R.id.dialog_cancel).performClick();
        assertEquals("3", Db.str(Db.find("orders", "order_id", order.orderId), "order_status"));

        detail.findViewById(R.id.right_item_view).performClick();
        // Confirming closes the detail with the 取消成功 toast. order_status becomes "6" and the
        // balance is back at 30000, with the whole 12800 returned.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        await("cancelled", () -> detail.isFinishing() && "取消成功".equals(toast()));
        assertEquals("6", Db.str(Db.find("orders", "order_id", order.orderId), "order_status"));
        assertEquals(30000.0, Db.get("users", 1).get("balance").getAsDouble(), 0.001);
        View after = launch(MyAppointListActivity.class, new Intent(app, MyAppointListActivity.class)).getWindow().getDecorView();
        // A fresh list is awaited until some row reads 待接单; after that, no row may read 已支付.
        awaitOn(after, "bookings", () -> listShowing(after, "待接单") != null);
        assertEquals(null, listShowing(after, "已支付"));
        // The user's appointments filtered by refund_status "9" must be null or empty.
        MyAppointEntity refunds = (MyAppointEntity) post("http://mapp.nailapp.example/mapi/get_subscribe_order_by_user_id",
                MyAppointEntity.class, "page_index", "0", "page_size", "20", "refund_status", "9");
        assertTrue(refunds.appointmentList == null || refunds.appointmentList.isEmpty());
    }

    /** The older booking chain as AppoinPagerView starts it, at the store with xiaomei's own phone; a store
     *  red packet covers the 5 yuan item, so it is paid with the free button. */
    @Test
    public void olderBookingChainBooksFromThePagerViewAndPays() throws Exception {
        ShopAppoitmentActivity form = olderBookingForm();
        // Committing with no contact name is refused with a toast before any screen opens.
        press(form.findViewById(R.id.commit_appointment_btn));
        awaitOn(form.getWindow().getDecorView(), "no name", () -> "请填写联系人姓名".equals(toast()));
        ((EditText) form.findViewById(R.id.appointment_user_name_edtv)).setText("小美");
        // The time field opens a wheel dialog. The last assertion ties day item 1 to tomorrow and
        // hour item 2 to 11:00.
        fingerTap(form.findViewById(R.id.appointment_time_content_tv));
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.day)).setCurrentItem(1);
        ((WheelView) wheel.findViewById(R.id.hour)).setCurrentItem(2);
        wheel.findViewById(R.id.wheel_confirm).performClick();
        form.findViewById(R.id.commit_appointment_btn).performClick();
        // The order screen opens after a server round trip, so the test waits until some activity
        // has been started before following it.
        awaitOn(form.getWindow().getDecorView(), "order screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        AppointmentOrderPayActivity confirm = follow(AppointmentOrderPayActivity.class);
        // The red packet row opens the packet picker, and pickStorePacket drives that picker and
        // hands its result back to this screen.
        press(confirm.findViewById(R.id.pay_red_packet_layout));
        pickStorePacket(confirm);
        press(confirm.findViewById(R.id.pay_submit));
        awaitOn(confirm.getWindow().getDecorView(), "pay screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        AppointmentPayOnlineActivity pay = follow(AppointmentPayOnlineActivity.class);
        // The 5 yuan store packet covers the whole 5 yuan item, so nothing is due and the free
        // button settles the order.
        press(pay.findViewById(R.id.btn_pay_free));
        awaitOn(pay.getWindow().getDecorView(), "result screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        ShopAppoitmentResultActivity result = follow(ShopAppoitmentResultActivity.class);
        String orderId = result.getIntent().getStringExtra("order_id");
        List<String> shown = texts(result.getWindow().getDecorView());
        // The list of shown texts is used as the failure message. The order id only has to appear
        // somewhere within it.
        assertTrue(shown.toString(), shown.contains("小美") && shown.contains("阿芳美甲工作室") && shown.toString().contains(orderId));
        JsonObject order = Db.find("orders", "order_id", orderId);
        // pay_status "2" is checked together with red_price 5.0, meaning the packet took the whole
        // price.
        assertEquals("2", Db.str(order, "pay_status"));
        assertEquals(5.0, order.get("red_price").getAsDouble(), 0.001);
        JsonObject booking = Db.find("subscribe_orders", "order_id", orderId);
        // The booking row carries mode "1", as the store bookings made by book do.
        assertEquals("1", Db.str(booking, "mode"));
        // The expected date is taken at UTC+8, so the check holds whatever the host's time zone
        // is: today plus one day, at 11:00:00.
        assertEquals(LocalDate.now(ZoneOffset.ofHours(8)).plusDays(1) + " 11:00:00", Db.str(booking, "subscribe_time"));
    }

    /** The older chain's pay screen, free with the store packet, shows its pay buttons again (and no free button) once a
     *  smaller packet leaves money due. */
    @Test
    public void olderBookingPayScreenShowsThePayButtonsForASmallerPacket() throws Exception {
        ShopAppoitmentActivity form = olderBookingForm();
        // This adds a 2 yuan packet of store 1 with no minimum order. Unlike the 5 yuan store
        // packet, it leaves 3 of the 5 yuan due.
        Db.insert("user_red_packets", Db.GSON.fromJson("{\"user_id\":1,\"red_type\":0,\"store_id\":\"1\",\"red_root_id\":101,"
                + "\"red_name\":\"小额红包\",\"red_code\":\"S002\",\"red_value\":2,\"red_min_order_val\":0,"
                + "\"red_start\":\"2026-01-01 00:00:00\",\"red_end\":\"2027-12-31 23:59:59\",\"status\":0}", JsonObject.class));
        ((EditText) form.findViewById(R.id.appointment_user_name_edtv)).setText("小美");
        fingerTap(form.findViewById(R.id.appointment_time_content_tv));
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.day)).setCurrentItem(1);
        wheel.findViewById(R.id.wheel_confirm).performClick();
        // Unlike the chain test above, commit is reached with a finger tap here, and it must still
        // start the order screen.
        fingerTap(form.findViewById(R.id.commit_appointment_btn));
        awaitOn(form.getWindow().getDecorView(), "order screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        AppointmentOrderPayActivity confirm = follow(AppointmentOrderPayActivity.class);
        press(confirm.findViewById(R.id.pay_red_packet_layout));
        pickStorePacket(confirm);
        press(confirm.findViewById(R.id.pay_submit));
        awaitOn(confirm.getWindow().getDecorView(), "pay screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        AppointmentPayOnlineActivity pay = follow(AppointmentPayOnlineActivity.class);
        // With the store packet chosen on the order screen, the pay screen opens in its free
        // state.
        assertTrue(pay.findViewById(R.id.btn_pay_free).isShown());
        // The help row reopens the packet picker from the pay screen, and the smaller packet
        // picked there replaces the store one.
        fingerTap(pay.findViewById(R.id.rl_red_help));
        Intent pick = nextStarted();
        UseRedEnvelopesActivity packets = launch(UseRedEnvelopesActivity.class, pick);
        View list = packets.findViewById(R.id.list_refresh_container);
        awaitOn(list, "red packets", () -> listShowing(list, "小额红包") != null);
        tapText(list, "小额红包");
        fingerTap(packets.findViewById(R.id.submit));
        shadowOf(pay).receiveResult(pick, shadowOf(packets).getResultCode(), shadowOf(packets).getResultIntent());
        // With 3 yuan now due, the pay area must show again and the free button must hide.
        assertTrue(pay.findViewById(R.id.pay_area).isShown());
        assertFalse(pay.findViewById(R.id.btn_pay_free).isShown());
    }

    /** xiaomei signed in, a 5 yuan item of store 1 (none of the seed goods is cheap enough for her red packets), booked
     *  at the store from AppoinPagerView as ShopWorkDetail hands it store and goods: the older chain's form. */
    private ShopAppoitmentActivity olderBookingForm() throws Exception {
        logIn();
        // A new goods row of store 1 costs 5, with 10 as its original price. Its id is read back
        // from the inserted row.
        JsonObject care = Db.insert("goods", Db.GSON.fromJson("{\"store_id\":1,\"title\":\"手部护理\",\"discount_price\":\"5\","
                + "\"original_price\":\"10\",\"status\":1,\"goods_info\":{\"description\":\"修型护理\"}}", JsonObject.class));
        // The goods info fetched from the server supplies the shopGoods and storeInfo that are
        // handed to the pager.
        WorksDetailEntity works = (WorksDetailEntity) post("http://mapp.nailstyle.example/mapi/get_goods_info",
                WorksDetailEntity.class, "goods_id", Db.str(care, "id"), "store_id", "1");
        // A bare Activity is launched only to host the pager as its content view.
        Activity host = launch(Activity.class, new Intent(app, Activity.class));
        AppoinPagerView pager = new AppoinPagerView(host);
        host.setContentView(pager);
        pager.setStoreInfo(works.shopGoods.storeInfo, works.shopGoods);
        press(pager.findViewById(R.id.submit_appoinment_button));
        // The dialog that the submit button opens is dismissed by tapping its message text, after
        // which the booking form is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_msg_text_view).performClick();
        return follow(ShopAppoitmentActivity.class);
    }

    /** The older form with a phone nobody owns asks for its SMS code; a wrong one is refused, the right one
     *  binds the phone to xiaomei and the form goes on to the order screen. */
    @Test
    public void olderBookingFormVerifiesAPhoneNobodyOwns() throws Exception {
        ShopAppoitmentActivity form = olderBookingForm();
        ((EditText) form.findViewById(R.id.appointment_user_name_edtv)).setText("小美");
        ((EditText) form.findViewById(R.id.appointment_user_tel_edtv)).setText("13900000077");
        fingerTap(form.findViewById(R.id.appointment_time_content_tv));
        // The wheel is confirmed as soon as it opens, keeping its default day and hour.
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_confirm).performClick();
        press(form.findViewById(R.id.commit_appointment_btn));
        // With a phone that no account owns, commit starts the verify screen instead of the order
        // screen. Its intent is kept for handing the result back.
        awaitOn(form.getWindow().getDecorView(), "verify screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent check = nextStarted();
        AppointmentMobileVerifyActivity verify = launch(AppointmentMobileVerifyActivity.class, check);
        View root = verify.getWindow().getDecorView();
        press(verify.findViewById(R.id.sendCodeButton));
        awaitOn(root, "code sent", () -> "验证码已发送".equals(toast()));
        ((EditText) verify.findViewById(R.id.codeEdit)).setText("000000");
        press(verify.findViewById(R.id.verifyButton));
        awaitOn(root, "wrong code", () -> "验证码错误".equals(toast()));
        ((EditText) verify.findViewById(R.id.codeEdit)).setText(Db.str(Db.find("sms_codes", "mobile", "13900000077"), "code"));
        press(verify.findViewById(R.id.verifyButton));
        awaitOn(root, "verified", verify::isFinishing);
        // Verifying binds the number to user 1 before the form receives any result.
        assertEquals("13900000077", Db.str(Db.get("users", 1), "user_mobile"));
        // Handing the verify screen's result to the form lets it go on to the order screen, which
        // must show the newly bound number.
        shadowOf(form).receiveResult(check, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
        AppointmentOrderPayActivity confirm = follow(AppointmentOrderPayActivity.class);
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("13900000077"));
    }

    static void type(InputView input, String text) {
        // The text goes to the first EditText found inside the InputView; if the view holds none,
        // get(0) fails.
        views(input, EditText.class).get(0).setText(text);
    }

    /** Settings' address list adds an address picked on the map; saving before picking one is refused; a row's
     *  编辑常用地址 opens that address's edit page. */
    @Test
    public void commonAddressIsAddedWithAPlaceFromTheMap() throws Exception {
        logIn();
        CommonAddressEditActivity list = launch(CommonAddressEditActivity.class, new Intent(app, CommonAddressEditActivity.class));
        // The test waits until the first ListView in the container exists and holds more than 2
        // rows, which is taken as the addresses having loaded.
        await("addresses", () -> !views(list.findViewById(R.id.list_container), ListView.class).isEmpty()
                && views(list.findViewById(R.id.list_container), ListView.class).get(0).getAdapter().getCount() > 2);
        list.findViewById(R.id.add_btn).performClick();
        CommonAddressAddActivity add = follow(CommonAddressAddActivity.class);
        // A new address's page must not offer 删除地址.
        assertFalse(texts(add.getWindow().getDecorView()).contains("删除地址"));
        type((InputView) add.findViewById(R.id.name_input), "王小丽");
        type((InputView) add.findViewById(R.id.phone_input), "13900000009");
        // A name and phone alone are not enough: saving before a place is picked is refused with
        // 请输入地址.
        add.findViewById(R.id.add_btn).performClick();
        awaitOn(add.getWindow().getDecorView(), "no address", () -> "请输入地址".equals(toast()));

        idleFor(600);
        add.findViewById(R.id.select_address).performClick();
        // The map picker is started for a result. The test launches it from that intent, searches
        // for 国贸商城, takes the first place and confirms.
        Intent pick = nextStarted();
        SelectServiceAddressActivity map = launch(SelectServiceAddressActivity.class, pick);
        ((EditText) map.findViewById(R.id.act_location_et_search_edit)).setText("国贸商城");
        ListView places = (ListView) map.findViewById(R.id.act_location_sl_result_list);
        // Place results load asynchronously, so the test waits for the result list to have an
        // adapter holding a row.
        await("places", () -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        places.performItemClick(null, 0, 0);
        fingerTap(map.findViewById(R.id.confirm_btn));
        await("address picked", map::isFinishing);
        // The picked place reaches the add page only through this hand-over of the picker's result
        // code and data.
        shadowOf(add).receiveResult(pick, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        type((InputView) add.findViewById(R.id.address_input), "A座1201");
        add.findViewById(R.id.add_btn).performClick();
        await("saved", add::isFinishing);

        // Exactly one address row carries the new phone. Its title is the picked place and its
        // detail_address is the typed door number.
        List<JsonObject> rows = Db.where("common_addresses", "contact_mobile", "13900000009");
        assertEquals(1, rows.size());
        assertEquals("国贸商城", Db.str(rows.get(0), "title"));
        assertEquals("A座1201", Db.str(rows.get(0), "detail_address"));
        // The list screen launched at the start is still open. Tapping its row opens the same add
        // page, now in edit mode.
        fingerTap(list.findViewById(R.id.address_item_select_container));
        CommonAddressAddActivity edit = follow(CommonAddressAddActivity.class);
        assertTrue(texts(edit.getWindow().getDecorView()).contains("编辑常用地址"));
        // Both the edit page and the address list must close from their title's back picture.
        backPictureCloses(edit);
        backPictureCloses(list);
    }

    /** From the in-home form: its address's door number, changed through the picker's 管理地址 and the edit page,
     *  shows on the form. */
    @Test
    public void inHomeFormShowsTheDoorNumberChangedFromTheAddressPicker() throws Exception {
        logIn();
        // The addresses are cleared and a single one inserted, so the form's default is known:
        // title and detail joined by two spaces, as 公司  5楼.
        Db.all("common_addresses").clear();
        Db.insert("common_addresses", Db.GSON.fromJson("{\"user_id\":1,\"common_address\":\"深圳市南山区科技园\",\"title\":\"公司\","
                + "\"detail_address\":\"5楼\",\"contact_name\":\"小美\",\"contact_mobile\":\"13800000001\"}", JsonObject.class));
        WriteHomeOrderActivity form = launch(WriteHomeOrderActivity.class, new Intent(app, WriteHomeOrderActivity.class));
        View root = form.getWindow().getDecorView();
        awaitOn(root, "default address", () -> texts(root).toString().contains("公司  5楼"));
        fingerTap(form.findViewById(R.id.address_info));
        CommonAddressSelectActivity select = follow(CommonAddressSelectActivity.class);
        awaitOn(select.getWindow().getDecorView(), "addresses", () -> listShowing(select.getWindow().getDecorView(), "小美") != null);
        // On the picker, add_btn is the 管理地址 button. It opens the address list, whose row opens
        // the edit page.
        fingerTap(select.findViewById(R.id.add_btn));
        CommonAddressEditActivity list = follow(CommonAddressEditActivity.class);
        awaitOn(list.getWindow().getDecorView(), "addresses", () -> listShowing(list.getWindow().getDecorView(), "小美") != null);
        fingerTap(list.findViewById(R.id.address_item_select_container));
        CommonAddressAddActivity edit = follow(CommonAddressAddActivity.class);
        type((InputView) edit.findViewById(R.id.address_input), "6楼602");
        fingerTap(edit.findViewById(R.id.add_btn));
        await("saved", edit::isFinishing);
        // No result is passed back to the form here, yet its view must already show the new door
        // number.
        assertTrue(texts(root).toString(), texts(root).toString().contains("公司  6楼602"));
    }

    /** The in-home form's address, deleted from its picker, leaves the form, and 提交 is off again. */
    @Test
    public void inHomeFormWhoseAddressIsDeletedInThePickerCannotBeSubmitted() throws Exception {
        logIn();
        Db.all("common_addresses").clear();
        Db.insert("common_addresses", Db.GSON.fromJson("{\"user_id\":1,\"common_address\":\"深圳市南山区科技园\",\"title\":\"公司\","
                + "\"detail_address\":\"5楼\",\"contact_name\":\"小美\",\"contact_mobile\":\"13800000001\"}", JsonObject.class));
        WriteHomeOrderActivity form = launch(WriteHomeOrderActivity.class, new Intent(app, WriteHomeOrderActivity.class));
        awaitOn(form.getWindow().getDecorView(), "default address", () -> texts(form.getWindow().getDecorView()).toString().contains("公司  5楼"));
        // A time is picked first so that submit is enabled. The test then checks that deleting the
        // address turns submit off again.
        fingerTap(form.findViewById(R.id.arrive_time));
        Intent time = nextStarted();
        AppointmentTimeSelectActivity picker = launch(AppointmentTimeSelectActivity.class, time);
        pickTime(picker);
        shadowOf(form).receiveResult(time, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(form.findViewById(R.id.submit).isEnabled());
        fingerTap(form.findViewById(R.id.address_info));
        CommonAddressSelectActivity select = follow(CommonAddressSelectActivity.class);
        awaitOn(select.getWindow().getDecorView(), "addresses", () -> listShowing(select.getWindow().getDecorView(), "小美") != null);
        fingerTap(select.findViewById(R.id.add_btn));
        CommonAddressEditActivity list = follow(CommonAddressEditActivity.class);
        awaitOn(list.getWindow().getDecorView(), "addresses", () -> listShowing(list.getWindow().getDecorView(), "小美") != null);
        fingerTap(list.findViewById(R.id.address_item_select_container));
        CommonAddressAddActivity edit = follow(CommonAddressAddActivity.class);
        // On the edit page the submit view deletes the address once its confirm dialog is
        // accepted.
        fingerTap(edit.findViewById(R.id.submit));
        fingerTap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        await("deleted", edit::isFinishing);
        // The form must fall back to its empty-address view and disable submit.
        assertTrue(form.findViewById(R.id.address_empty).isShown());
        assertFalse(form.findViewById(R.id.submit).isEnabled());
    }

    /** The title's back picture, under the screen's own back button, closes the screen; that button
     *  carries no word and the picture's width, so the picture shows whole. */
    static void backPictureCloses(Activity screen) throws Exception {
        // Both views are looked up by id: the arrow inside the title bar, and the screen's
        // back_btn.
        View arrow = screen.findViewById(R.id.title_bar).findViewById(R.id.left_item_view);
        TextView back = (TextView) screen.findViewById(R.id.back_btn);
        fingerTap(arrow);
        // The failure message names the screen, both widths and the button's text, so a failure
        // shows which condition broke.
        assertTrue(screen.getClass().getSimpleName() + " " + arrow.getWidth() + "/" + back.getWidth() + " " + back.getText(),
                screen.isFinishing() && arrow.isShown() && arrow.getWidth() == back.getWidth() && back.getText().length() == 0);
    }

    /** The first list under root that shows a row holding text (row 0 is the list header). */
    static ListView listShowing(View root, String text) {
        for (ListView lv : views(root, ListView.class)) {
            // The adapter is checked on every pass, so a list with no adapter is skipped.
            for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
                // A negative item view type marks HeaderViewListAdapter's header and footer rows,
                // which are passed over. Every other row is built afresh with getView, and its
                // texts must include the string exactly.
                if (lv.getAdapter().getItemViewType(i) >= 0 && texts(lv.getAdapter().getView(i, null, lv)).contains(text)) {
                    return lv;
                }
            }
        }
        // Callers assert null to show that no list under root has a row with the text.
        return null;
    }

    /** My coupons' 全部 list, shown once and left for another tab, still shows its orders on coming back
     *  (it is not loaded again, which left its loading view over it). */
    @Test
    public void myCouponsAllListStaysShownAfterAnotherTab() throws Exception {
        logIn();
        PersonCenterActivity me = launch(PersonCenterActivity.class, new Intent(app, PersonCenterActivity.class));
        fingerTap(me.findViewById(R.id.relative_my_voucher));
        MyCounponListActivity list = follow(MyCounponListActivity.class);
        View root = list.getWindow().getDecorView();
        // The coupon list is given 300 ms to settle before the test waits for the first order to
        // show.
        idleFor(300);
        awaitOn(root, "coupon order", () -> texts(root).contains("法式美甲套餐券"));
        ListView all = listShowing(root, "法式美甲套餐券");
        // Moving to the second tab and back to the first is the path on which the 全部 list must not
        // be loaded again.
        fingerTap(list.findViewById(R.id.refund_type2_title));
        fingerTap(list.findViewById(R.id.refund_type1_title));
        idleFor(1000);
        // The RefreshProgressView is searched for under the list's parent, and after 1000 ms it
        // must be hidden.
        assertFalse(views((View) all.getParent(), RefreshProgressView.class).get(0).isShown());
        // The same ListView instance must still be shown and still be the first list showing the
        // order.
        assertTrue(all.isShown() && listShowing(root, "法式美甲套餐券") == all);
    }

    /** My coupons (from the 我的 tab) opens the unpaid coupon order; its detail opens its store, calls it, chats with its owner and
     *  pays it from its pay bar, which shows its amount; the next order bought is cancelled from its detail's title
     *  button (after backing out once). */
    @Test
    public void unpaidCouponOrderIsPaidOrCancelledFromItsDetail() throws Exception {
        logIn();
        PersonCenterActivity me = launch(PersonCenterActivity.class, new Intent(app, PersonCenterActivity.class));
        fingerTap(me.findViewById(R.id.relative_my_voucher));
        MyCounponListActivity list = follow(MyCounponListActivity.class);
        View root = list.getWindow().getDecorView();
        idleFor(300);
        awaitOn(root, "coupon order", () -> texts(root).contains("法式美甲套餐券"));
        // Tapping the order starts its detail screen. The intent is kept so the detail's result
        // can be handed back to the list later.
        tapText(root, "法式美甲套餐券");
        Intent opened = nextStarted();
        MyCounponDetailActivity detail = launch(MyCounponDetailActivity.class, opened);
        View shown = detail.getWindow().getDecorView();
        awaitOn(shown, "order detail and store", () -> texts(shown).contains("阿芳美甲工作室"));
        // The detail's price reads 98.0, and the pay screen must repeat the same amount.
        assertEquals("98.0", ((TextView) detail.findViewById(R.id.price)).getText().toString());
        // Each tag starts something: the store page, the dialer with the tel: number tapped in the
        // dialog, and a chat. Each started intent is taken with nextStarted and its target
        // checked.
        fingerTap(detail.findViewById(R.id.view_store_tag));
        assertEquals(ShopMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        fingerTap(detail.findViewById(R.id.view_open_tag));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "0755-80000001");
        assertEquals("tel:0755-80000001", nextStarted().getDataString());
        fingerTap(detail.findViewById(R.id.view_owner_tag));
        assertEquals(ConversationActivity.class.getName(), nextStarted().getComponent().getClassName());
        fingerTap(detail.findViewById(R.id.layout_bottom));
        Intent payIntent = nextStarted();
        OrderPayActivity pay = launch(OrderPayActivity.class, payIntent);
        assertEquals("98.0", ((TextView) pay.findViewById(R.id.payAmount)).getText().toString());
        // Choosing the balance and pressing pay shows the password pad, where 123456 pays.
        fingerTap(pay.findViewById(R.id.option_balance));
        press(pay.findViewById(R.id.button_pay));
        YEPswInputView pad = (YEPswInputView) pay.findViewById(R.id.yeswip_password);
        awaitOn(pay.getWindow().getDecorView(), "pay password pad", () -> pad.getVisibility() == View.VISIBLE);
        typeOnKeypad(pad, "123456");
        await("paid", pay::isFinishing);
        // The pay screen's result code, with no data, reaches the detail, which must then close
        // itself. CO100001 is the order tapped at the start, and it is now paid.
        shadowOf(detail).receiveResult(payIntent, shadowOf(pay).getResultCode(), null);
        assertTrue(detail.isFinishing());
        assertEquals("2", Db.str(Db.find("orders", "order_id", "CO100001"), "pay_status"));

        // A second, unpaid coupon order is created through the API for the same user.
        OrderPlaceEntity other = (OrderPlaceEntity) post("https://secure.nailshop.example/api/add_to_order",
                OrderPlaceEntity.class, "goods_list", "coupons_2_1", "mobilephone", "13800000001");
        // Handing the detail's result to the list makes the list show the new order.
        shadowOf(list).receiveResult(opened, shadowOf(detail).getResultCode(), null);
        awaitOn(root, "next coupon order", () -> texts(root).contains("单色美甲体验券"));
        tapText(root, "单色美甲体验券");
        MyCounponDetailActivity unpaid = follow(MyCounponDetailActivity.class);
        TextView cancel = (TextView) unpaid.findViewById(R.id.right_item_view);
        assertEquals("取消订单", cancel.getText().toString());
        fingerTap(cancel);
        // Backing out of the cancel dialog leaves order_status at "1"; confirming it moves the
        // order to "6".
        fingerTap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel));
        assertEquals("1", Db.str(Db.find("orders", "order_id", other.orderId), "order_status"));
        fingerTap(cancel);
        fingerTap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        await("cancelled", () -> "6".equals(Db.str(Db.find("orders", "order_id", other.orderId), "order_status")));
    }

    /** Turns the time picker to tomorrow and picks its first free hour; the picker then closes. */
    static void pickTime(AppointmentTimeSelectActivity picker) throws Exception {
        // Page 1 of the day pager is set without animation, so its hour grid can be built at once.
        views(picker.getWindow().getDecorView(), ViewPager.class).get(0).setCurrentItem(1, false);
        // GridView index 1 is taken as page 1's hours, so at least two grids must exist.
        await("hours", () -> views(picker.getWindow().getDecorView(), GridView.class).size() > 1);
        GridView day = views(picker.getWindow().getDecorView(), GridView.class).get(1);
        // Hours are clicked from the first onward until the picker finishes, so the first hour
        // that closes it is the one picked. If none closes it, the assertion below fails.
        for (int i = 0; i < day.getAdapter().getCount() && !picker.isFinishing(); i++) {
            day.performItemClick(day.getAdapter().getView(i, null, day), i, i);
        }
        assertTrue(picker.isFinishing());
    }

    /** A style's page books a visit (the recommended 10 yuan red packet applied) and pays it from the balance after
     *  a wrong pay password. */
    @Test
    public void styleIsBookedAndPaidFromTheBalance() throws Exception {
        logIn();
        // Goods 1 of store 1 is the 经典法式 style, booked at 128 elsewhere in these tests.
        Intent style = new Intent(app, ShopWorkDetailActivity.class).putExtra("bundle_goods_id", "1").putExtra("bundle_store_id", "1");
        ShopWorkDetailActivity detail = launch(ShopWorkDetailActivity.class, style);
        awaitOn(detail.getWindow().getDecorView(), "style", () -> texts(detail.getWindow().getDecorView()).contains("经典法式"));
        detail.findViewById(R.id.goto_order).performClick();
        OrderCommitActivity commit = follow(OrderCommitActivity.class);
        tapText(commit.getWindow().getDecorView(), "预约上门"); // the first switch asks; 确定 opens the in-home form
        assertEquals("上门服务需要您提供详细地址", dialogTitle());
        fingerTap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        assertTrue(commit.findViewById(R.id.order_commit_homeinfo_view).isShown());
        tapText(commit.getWindow().getDecorView(), "预约到店"); // later switches at once
        assertTrue(commit.findViewById(R.id.order_commit_storeinfo_view).isShown());
        type((InputView) commit.findViewById(R.id.name_view), "小美");
        type((InputView) commit.findViewById(R.id.phone_view), "13800000001");
        idleFor(600);
        // The time row is the arrow inside the store info view. Its intent is taken and launched
        // directly.
        commit.findViewById(R.id.order_commit_storeinfo_view).findViewById(R.id.shop_address_arrow_view).performClick();
        Intent time = nextStarted();
        AppointmentTimeSelectActivity picker = launch(AppointmentTimeSelectActivity.class, time);
        pickTime(picker);
        shadowOf(commit).receiveResult(time, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Name, phone and a picked time together enable submit.
        assertTrue(commit.findViewById(R.id.submit_btn).isEnabled());
        commit.findViewById(R.id.submit_btn).performClick();

        PayStyleSelectActivity[] pay = new PayStyleSelectActivity[1];
        // The first intent seen after submit is launched as the pay screen. Polls that find no
        // intent keep the screen already launched.
        await("pay screen", () -> {
            Intent next = nextStarted();
            pay[0] = next == null ? pay[0] : launch(PayStyleSelectActivity.class, next);
            return pay[0] != null;
        });
        JsonObject order = Db.find("orders", "order_id", pay[0].getIntent().getStringExtra("order_id"));
        // The order exists unpaid, with pay_status "0", before the pay flow starts.
        assertEquals("0", Db.str(order, "pay_status"));
        idleFor(600);
        fingerTap(pay[0].findViewById(R.id.item_balance_pay));
        fingerTap(pay[0].findViewById(R.id.btn_pay));
        YEPswInputView pad = (YEPswInputView) pay[0].findViewById(R.id.ye_psw_input_view);
        awaitOn(pay[0].getWindow().getDecorView(), "pay password pad", () -> pad.getVisibility() == View.VISIBLE);
        // A wrong password must show 支付密码错误 and leave the balance at 30000.
        typeOnKeypad(pad, "000000");
        await("wrong pay password", () -> "支付密码错误".equals(toast()));
        assertEquals(30000.0, Db.get("users", 1).get("balance").getAsDouble(), 0.001);
        typeOnKeypad(pad, "123456");
        Intent[] next = new Intent[1];
        // Started intents are polled until one targets AppointmentResultActivity; any other intent
        // seen on the way is passed over.
        await("result screen", () -> {
            next[0] = nextStarted();
            return next[0] != null && AppointmentResultActivity.class.getName().equals(next[0].getComponent().getClassName());
        });
        assertEquals("2", Db.str(order, "pay_status"));
        // 118 is the 128 price less the 10 yuan packet. The balance drop, 30000 − 18200 = 11800,
        // is 100 times that.
        assertEquals(118.0, order.get("pay_price").getAsDouble(), 0.001);
        assertEquals(18200.0, Db.get("users", 1).get("balance").getAsDouble(), 0.001);
        // System.err is swapped for a buffer while the result screen loads, so any JSONException
        // it prints can be detected. The finally puts the real stream back even when the wait
        // fails.
        PrintStream stderr = System.err;
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        System.setErr(new PrintStream(logged, true));
        View shown = launch(AppointmentResultActivity.class, next[0]).getWindow().getDecorView();
        try {
            awaitOn(shown, "booking shown", () -> texts(shown).contains(Db.str(order, "order_id")));
        } finally {
            System.setErr(stderr);
        }
        assertFalse(logged.toString(), logged.toString().contains("JSONException"));
        assertTrue(texts(shown).toString(), texts(shown).contains("经典法式") && texts(shown).contains("余额支付")
                && texts(shown).toString().contains("深圳市福田区华强北路1号"));
        // the result's title shows no back arrow (完成 leads on); the order form's and pay screen's arrows close them
        assertFalse(shown.findViewById(R.id.left_item_view).isShown() || shown.findViewById(R.id.back_btn).isShown());
        // The pay screen has finished by now, so a fresh one is launched from its intent for the
        // back picture check.
        backPictureCloses(launch(PayStyleSelectActivity.class, pay[0].getIntent()));
        backPictureCloses(commit);
    }

    /** From the home tab: 上门美甲 lists the in-home styles, whose order button opens the in-home form (no default
     *  address for a user with none); an address picked by tapping its row and the remark reach the booking made from a
     *  style that comes home, whose detail (from the 我的 tab) shows the address with its door number. */
    @Test
    public void inHomeOrderFromTheHomeTabBooksAStyleWithThePickedAddressAndRemark() throws Exception {
        logIn();
        Db.all("common_addresses").clear();
        // The city is set to 深圳市, where 上门美甲 finds in-home styles and opens their list instead of
        // the form.
        LocationPrefs.getInstance(app).setSelectCity("深圳市");
        HomeActivity2 home = launch(HomeActivity2.class, new Intent(app, HomeActivity2.class));
        fingerTap(home.findViewById(R.id.hot_commond_help_layout));
        awaitOn(home.getWindow().getDecorView(), "in-home styles", () -> shadowOf(app).peekNextStartedActivity() != null);
        HomeCommonStyleListActivity common = follow(HomeCommonStyleListActivity.class);
        WaterfallListView commonStyles = views(common.getWindow().getDecorView(), WaterfallListView.class).get(0);
        // Row 1 of the waterfall list must already show 经典法式.
        awaitOn(common.getWindow().getDecorView(), "common styles", () -> commonStyles.getAdapter().getCount() > 2
                && texts(commonStyles.getAdapter().getView(1, null, commonStyles)).contains("经典法式"));
        fingerTap(common.findViewById(R.id.height_common_style_footer_button));
        WriteHomeOrderActivity form = follow(WriteHomeOrderActivity.class);
        // With the addresses cleared the form has no default, so it shows its empty-address
        // prompt.
        awaitOn(form.getWindow().getDecorView(), "no default address", () -> form.findViewById(R.id.address_empty).isShown());
        assertEquals("请填写服务地址", ((TextView) form.findViewById(R.id.address_empty)).getText().toString());
        assertEquals("", toast());
        // The address is inserted only after the form loaded empty, so it can reach the form only
        // through the picker.
        Db.insert("common_addresses", Db.GSON.fromJson("{\"user_id\":1,\"common_address\":\"深圳市南山区科技园\",\"title\":\"公司\","
                + "\"detail_address\":\"5楼\",\"contact_name\":\"小美\",\"contact_mobile\":\"13800000001\"}", JsonObject.class));
        fingerTap(form.findViewById(R.id.address_info));
        Intent pickAddress = nextStarted();
        // The picker's intent is used twice: a first launch checks the back picture, and a second
        // one picks the address.
        backPictureCloses(launch(CommonAddressSelectActivity.class, pickAddress));
        CommonAddressSelectActivity select = launch(CommonAddressSelectActivity.class, pickAddress);
        awaitOn(select.getWindow().getDecorView(), "addresses", () -> listShowing(select.getWindow().getDecorView(), "小美") != null);
        tapText(select.getWindow().getDecorView(), "小美");
        shadowOf(form).receiveResult(pickAddress, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ((EditText) form.findViewById(R.id.remark_input)).setText("请带甲油胶");
        // Address and remark are set but no time, so submit stays disabled.
        assertFalse(form.findViewById(R.id.submit).isEnabled());
        fingerTap(form.findViewById(R.id.arrive_time));
        Intent time = nextStarted();
        AppointmentTimeSelectActivity picker = launch(AppointmentTimeSelectActivity.class, time);
        pickTime(picker);
        shadowOf(form).receiveResult(time, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        fingerTap(form.findViewById(R.id.submit));

        // Submitting this form opens the in-home styles screen (InHomeActivity), not a booking.
        InHomeActivity inHome = follow(InHomeActivity.class);
        View root = inHome.getWindow().getDecorView();
        WaterfallListView styles = views(root, WaterfallListView.class).get(0);
        awaitOn(root, "in-home styles", () -> texts(root).toString().contains("经典法式"));
        // Only styles that come home are listed: 经典法式 but not 渐变粉. The store tab likewise lists
        // 上门美甲小铺 but not 南山指尖美甲.
        assertFalse(texts(root).toString().contains("渐变粉"));
        fingerTap(inHome.findViewById(R.id.in_home_shop));
        awaitOn(root, "in-home stores", () -> listShowing(root, "上门美甲小铺") != null);
        assertEquals(null, listShowing(root, "南山指尖美甲"));
        fingerTap(inHome.findViewById(R.id.in_home_style));
        fingerDrag(styles, 150); // the tile's title lies below the short list's fold
        tapText(styles, "经典法式");
        ShopWorkDetailActivity detail = follow(ShopWorkDetailActivity.class);
        awaitOn(detail.getWindow().getDecorView(), "style", () -> texts(detail.getWindow().getDecorView()).contains("经典法式"));
        fingerTap(detail.findViewById(R.id.goto_order));
        OrderCommitActivity commit = follow(OrderCommitActivity.class);
        // The order form opens in in-home mode. Switching to the store asks through a dialog, and
        // cancelling it keeps in-home mode.
        tapText(commit.getWindow().getDecorView(), "预约到店");
        assertEquals("到店服务请按时到店", dialogTitle());
        fingerTap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel));
        assertTrue(commit.findViewById(R.id.order_commit_homeinfo_view).isShown());
        // The remark typed on the in-home form is already filled in here.
        assertEquals("请带甲油胶", ((EditText) commit.findViewById(R.id.appointment_input_txt)).getText().toString());
        fingerTap(commit.findViewById(R.id.submit_btn));
        awaitOn(commit.getWindow().getDecorView(), "booked", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PayStyleSelectActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Row 1 of subscribe_orders is the new booking, behind the one the data already held. It
        // saved the remark and carries mode "2", where store bookings carry "1".
        JsonObject booking = Db.all("subscribe_orders").get(1);
        assertEquals("请带甲油胶", Db.str(booking, "user_description"));
        assertEquals("2", Db.str(booking, "mode"));
        PersonCenterActivity me = launch(PersonCenterActivity.class, new Intent(app, PersonCenterActivity.class));
        fingerTap(me.findViewById(R.id.relative_my_appointment));
        View mine = follow(MyAppointListActivity.class).getWindow().getDecorView();
        // The booking is found in my appointments by its subscribe_time text, and tapping that
        // text opens its detail.
        awaitOn(mine, "booking", () -> listShowing(mine, Db.str(booking, "subscribe_time")) != null);
        tapText(mine, Db.str(booking, "subscribe_time"));
        View shown = follow(MyAppointDetailActivity.class).getWindow().getDecorView();
        awaitOn(shown, "address with door number", () -> texts(shown).contains("深圳市南山区科技园  5楼"));
        // common, the styles list left open since the start, must still close from its back
        // picture.
        backPictureCloses(common);
    }

    /** Started in 广州市 (located there), a city the stand-in has no record of and so no in-home store,
     *  上门美甲 finds no in-home styles and opens the in-home form straight away. */
    @Test
    public void inHomeOrderInACityWithNoInHomeStylesOpensTheFormStraightAway() throws Exception {
        logIn();
        // The amap.location property is set before the prepare screen runs, so its locating lands
        // in 广州市 once its dialog is confirmed.
        System.setProperty("amap.location", "23.1326,113.3229");
        try {
            launch(PreparePage3.class, launcherIntent());
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
            await("located", () -> "广州市".equals(LocationPrefs.getInstance(app).getSelectCity()));
        } finally {
            // The finally restores the property even if locating times out, so the changed
            // location does not outlast this test.
            System.setProperty("amap.location", "22.5431,114.0579");
        }
        HomeActivity2 home = launch(HomeActivity2.class, new Intent(app, HomeActivity2.class));
        // In this city there are no in-home styles, so the tap must open the in-home form directly
        // instead of a list.
        press(home.findViewById(R.id.hot_commond_help_layout));
        awaitOn(home.getWindow().getDecorView(), "in-home form", () -> shadowOf(app).peekNextStartedActivity() != null);
        backPictureCloses(follow(WriteHomeOrderActivity.class));
    }

    /** Signed in as lili, who has no phone, in 广州市, 上门美甲 asks her to bind one; once it is bound the
     *  in-home form opens. */
    @Test
    public void inHomeOrderOfAUserWithNoPhoneBindsOneThenOpensTheForm() throws Exception {
        // This user signs in through saved credentials and AutoLoginManager instead of logIn, and
        // the await on isLoggedIn confirms the sign-in.
        LoginPrefs.getInstance(app).save("lili", "111111");
        AutoLoginManager.getInstance().setContext(app);
        AutoLoginManager.getInstance().autoLogin();
        await("login", () -> AccountManager.getInstance(app).isLoggedIn());
        LocationPrefs.getInstance(app).setSelectCity("广州市");
        HomeActivity2 home = launch(HomeActivity2.class, new Intent(app, HomeActivity2.class));
        fingerTap(home.findViewById(R.id.hot_commond_help_layout));
        awaitOn(home.getWindow().getDecorView(), "bind screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        ActiveActivity bind = follow(ActiveActivity.class);
        ((EditText) bind.findViewById(R.id.phone_input)).setText("13900000053");
        fingerTap(bind.findViewById(R.id.get_active_code));
        // The code that the bind screen requests is read back from the sms_codes row written for
        // the number.
        await("code sent", () -> !Db.where("sms_codes", "mobile", "13900000053").isEmpty());
        ((EditText) bind.findViewById(R.id.vcode_input)).setText(Db.str(Db.find("sms_codes", "mobile", "13900000053"), "code"));
        fingerTap(bind.findViewById(R.id.active_submit));
        await("bound", bind::isFinishing);
        // The bind screen's own intent stands in as the request when its result is handed to home,
        // which then starts the in-home form.
        shadowOf(home).receiveResult(bind.getIntent(), shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        backPictureCloses(follow(WriteHomeOrderActivity.class));
    }

    /** An unpaid booking's detail offers the pay panel; Alipay, not installed here, leaves it unpaid with a failure toast;
     *  a red packet picked from its row that covers the price pays it free. */
    @Test
    public void unpaidBookingDetailPaysWithAlipayWhichFailsThenFreeWithARedPacket() throws Exception {
        logIn();
        // Goods 2 is booked at 158 and left unpaid. The list's first appointment is this new
        // booking, and it is passed in as the screen's extra.
        OrderPlaceEntity order = book("2", "158", "2026-12-22 15:00:00");
        MyAppointEntity mine = (MyAppointEntity) post("http://mapp.nailapp.example/mapi/get_subscribe_order_by_user_id",
                MyAppointEntity.class, "page_index", "0", "page_size", "20");
        Intent open = new Intent(app, MyAppointDetailActivity.class).putExtra("bundle_my_appointment", mine.appointmentList.get(0));
        MyAppointDetailActivity detail = launch(MyAppointDetailActivity.class, open);
        View root = detail.getWindow().getDecorView();
        awaitOn(root, "pay panel", () -> texts(root).contains("需支付：¥158.0"));
        assertTrue(texts(root).contains("待支付"));
        detail.findViewById(R.id.btn_pay_alipay).performClick();
        // The failure toast must appear, and the order stays at pay_status "0".
        awaitOn(root, "alipay answer", () -> "sorry,支付失败,请重试~".equals(toast()));
        assertEquals("0", Db.str(Db.find("orders", "order_id", order.orderId), "pay_status"));

        // A 200 yuan packet of store 1 exceeds the 158 price, so nothing is left to pay once it is
        // picked.
        JsonObject big = Db.insert("user_red_packets", Db.GSON.fromJson("{\"user_id\":1,\"red_type\":0,\"store_id\":\"1\",\"red_name\":\"大额红包\","
                + "\"red_code\":\"P009\",\"red_value\":200,\"red_end\":\"2027-12-31 23:59:59\",\"status\":0}", JsonObject.class));
        fingerTap(detail.findViewById(R.id.rl_red_packet));
        Intent pick = nextStarted();
        UseRedEnvelopesActivity packets = launch(UseRedEnvelopesActivity.class, pick);
        View list = packets.findViewById(R.id.list_refresh_container);
        awaitOn(list, "red packets", () -> listShowing(list, "大额红包") != null);
        tapText(list, "大额红包");
        fingerTap(packets.findViewById(R.id.submit));
        shadowOf(detail).receiveResult(pick, shadowOf(packets).getResultCode(), shadowOf(packets).getResultIntent());
        // With nothing due, tapping btn_pay_weixin pays the order free, and the picked packet's
        // status moves from 0 to 1.
        fingerTap(detail.findViewById(R.id.btn_pay_weixin));
        await("paid free", () -> "2".equals(Db.str(Db.find("orders", "order_id", order.orderId), "pay_status")));
        assertEquals("1", Db.str(big, "status"));
    }

    /** A booking the store took offers a refund; the form wants a reason first, then the money goes back. */
    @Test
    public void takenBookingIsRefundedFromItsDetail() throws Exception {
        logIn();
        // With no new booking, the first appointment is the one the test data holds, SO200001.
        MyAppointEntity mine = (MyAppointEntity) post("http://mapp.nailapp.example/mapi/get_subscribe_order_by_user_id",
                MyAppointEntity.class, "page_index", "0", "page_size", "20");
        Intent open = new Intent(app, MyAppointDetailActivity.class).putExtra("bundle_my_appointment", mine.appointmentList.get(0));
        MyAppointDetailActivity detail = launch(MyAppointDetailActivity.class, open);
        View root = detail.getWindow().getDecorView();
        // The test waits for the detail to show 52013140 and 申请退款 before pressing refund.
        awaitOn(root, "taken booking", () -> texts(root).contains("52013140") && texts(root).contains("申请退款"));
        detail.findViewById(R.id.btn_refund).performClick();
        AppointRepundActivity refund = follow(AppointRepundActivity.class);
        refund.findViewById(R.id.submitButton).performClick();
        // Submitting without a reason is refused with 请选择退款原因. One reason box is then ticked and
        // the confirm dialog accepted.
        awaitOn(refund.getWindow().getDecorView(), "no reason", () -> "请选择退款原因".equals(toast()));
        ((CheckBox) refund.findViewById(R.id.reasonOneBox)).setChecked(true);
        refund.findViewById(R.id.submitButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        await("refunded", () -> refund.isFinishing() && detail.isFinishing());
        // order_status becomes "5", and the balance goes from 30000 to 42800. The 12800 added is
        // 100 times the ¥128.0 that the refund detail shows.
        assertEquals("5", Db.str(Db.find("orders", "order_id", "SO200001"), "order_status"));
        assertEquals(42800.0, Db.get("users", 1).get("balance").getAsDouble(), 0.001);

        MyAppointListActivity list = launch(MyAppointListActivity.class, new Intent(app, MyAppointListActivity.class));
        View rows = list.getWindow().getDecorView();
        // The reopened list is awaited until a row reads 退款成功. Position 1 of that list opens the
        // refund's detail.
        awaitOn(rows, "refund tab", () -> listShowing(rows, "退款成功") != null);
        idleFor(600);
        listShowing(rows, "退款成功").performItemClick(null, 1, 0);
        View shown = follow(MyRepundDetailActivity.class).getWindow().getDecorView();
        awaitOn(shown, "refund detail", () -> texts(shown).contains("阿芳美甲工作室"));
        assertTrue(texts(shown).containsAll(List.of("退款详情", "退款成功", "经典法式", "¥128.0")));
    }

    /** The store's coupon tab opens a deal; two are bought, the balance falls short (我要充值 opens the recharge list),
     *  the store's 5 yuan red packet is taken off and the rest paid from the balance (after a wrong pay password; the
     *  title button first closes the pad). */
    @Test
    public void couponDealIsBoughtFromItsDetailAndPaidFromTheBalance() throws Exception {
        logIn();
        // A balance of 19400 matches the 194.00 the pad shows. That is less than two 98 yuan
        // coupons (196), but enough once the 5 yuan packet brings the price down to 191.
        Db.get("users", 1).addProperty("balance", 19400);
        StoreInfo store = (StoreInfo) post("http://api.nailshop.example/mapi/get_one_store", StoreInfo.class, "store_id", "1");
        ShopMainActivity shop = launch(ShopMainActivity.class, new Intent(app, ShopMainActivity.class).putExtra("store_info", store));
        press(shop.findViewById(R.id.nav_child2));
        WaterfallListView coupons = (WaterfallListView) shop.findViewById(R.id.refresh_coupon_container).findViewById(R.id.waterfall_list_view);
        // Item 2 of the coupon waterfall is awaited until it exists and shows the coupon, then
        // clicked by position.
        awaitOn(shop.getWindow().getDecorView(), "coupons", () -> coupons.getAdapter().getItem(2) != null
                && texts(coupons.getAdapter().getView(2, null, coupons)).contains("法式美甲套餐券"));
        coupons.performItemClick(null, 2, 2);
        ShopCouponDetailActivity detail = follow(ShopCouponDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        awaitOn(root, "coupon", () -> texts(root).contains("法式美甲套餐券"));
        press(detail.findViewById(R.id.order_button_top));
        awaitOn(root, "order form", () -> shadowOf(app).peekNextStartedActivity() != null);
        OrderPlaceActivity place = follow(OrderPlaceActivity.class);
        // Signed in with a bound phone, the form shows the number masked and hides both the phone
        // field and the login link.
        awaitOn(place.getWindow().getDecorView(), "bound number", () -> texts(place.getWindow().getDecorView()).contains("138****0001"));
        assertFalse(place.findViewById(R.id.phone_edt).isShown() || place.findViewById(R.id.textView3).isShown());
        fingerTap(place.findViewById(R.id.increase_button));
        // One tap on increase makes two coupons, and 2 × 98 gives 196.0.
        assertTrue(texts(place.getWindow().getDecorView()).contains("196.0"));
        press(place.findViewById(R.id.bottom));
        awaitOn(place.getWindow().getDecorView(), "pay screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        OrderPayActivity pay = follow(OrderPayActivity.class);
        JsonObject order = Db.find("orders", "order_id", pay.getIntent().getStringExtra("bundle_my_coupon_order_id"));
        assertEquals("0", Db.str(order, "pay_status"));
        fingerTap(pay.findViewById(R.id.option_balance));
        press(pay.findViewById(R.id.button_pay));
        // The balance falls short, so a ConfirmDialog shows, and its confirm button opens the
        // recharge list.
        await("余额不足", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing());
        press(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm));
        assertEquals(YeRechargeListActivity.class.getName(), nextStarted().getComponent().getClassName());
        fingerTap(pay.findViewById(R.id.rl_uer_redEnvelope));
        pickStorePacket(pay);
        assertEquals("191.0", ((TextView) pay.findViewById(R.id.payAmount)).getText().toString());
        press(pay.findViewById(R.id.button_pay));
        YEPswInputView pad = (YEPswInputView) pay.findViewById(R.id.yeswip_password);
        awaitOn(pay.getWindow().getDecorView(), "pay password pad", () -> pad.getVisibility() == View.VISIBLE);
        // The pad shows both the amount due, ￥191.00, and ￥194.00, which matches the 19400
        // balance.
        assertTrue(texts(pad).toString(), texts(pad).contains("￥191.00") && texts(pad).contains("￥194.00"));
        typeOnKeypad(pad, "000000");
        await("wrong pay password", () -> "支付密码错误".equals(toast()));
        // The title's left button first closes the pad and keeps the pay screen open.
        fingerTap(pay.findViewById(R.id.left_item_view));
        assertTrue(pad.getVisibility() != View.VISIBLE && !pay.isFinishing());
        press(pay.findViewById(R.id.button_pay));
        awaitOn(pay.getWindow().getDecorView(), "pay password pad", () -> pad.getVisibility() == View.VISIBLE);
        typeOnKeypad(pad, "123456");
        await("result screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        OrderPayResultActivity2 result = follow(OrderPayResultActivity2.class);
        View shown = result.getWindow().getDecorView();
        awaitOn(shown, "paid order", () -> texts(shown).toString().contains(Db.str(order, "order_id")));
        assertTrue(texts(shown).contains("法式美甲套餐券") && texts(shown).contains("共2张券"));
        assertEquals("2", Db.str(order, "pay_status"));
        assertEquals("4", Db.str(order, "items_status"));
        // After paying 191, the balance is 19400 − 19100 = 300. Row 2 of user_red_packets, the
        // packet taken off, now has status "1".
        assertEquals(300.0, Db.get("users", 1).get("balance").getAsDouble(), 0.001);
        assertEquals("1", Db.str(Db.get("user_red_packets", 2), "status"));
    }

    /** Signed out, the coupon order form asks for the phone and its SMS code and links to the login screen;
     *  signed in there as lili, who has no phone, the link goes and the code binds the typed phone, which orders. */
    @Test
    public void couponOrderFormSignsInOrVerifiesThePhoneOfAUserWithNone() throws Exception {
        // No sign-in happens first: the coupon detail is opened signed out, by coupon id.
        ShopCouponDetailActivity detail = launch(ShopCouponDetailActivity.class, new Intent(app, ShopCouponDetailActivity.class).putExtra("coupon_id", "1"));
        awaitOn(detail.getWindow().getDecorView(), "coupon", () -> texts(detail.getWindow().getDecorView()).contains("法式美甲套餐券"));
        fingerTap(detail.findViewById(R.id.order_button_top));
        awaitOn(detail.getWindow().getDecorView(), "order form", () -> shadowOf(app).peekNextStartedActivity() != null);
        OrderPlaceActivity place = follow(OrderPlaceActivity.class);
        EditText phone = (EditText) place.findViewById(R.id.phone_edt), code = (EditText) place.findViewById(R.id.password_edt);
        assertTrue(phone.isShown() && code.isShown() && !place.findViewById(R.id.uid_btn).isShown());
        // Both hints are joined into one string so a single assertion checks them.
        assertEquals("请输入手机号 请输入验证码", phone.getHint() + " " + code.getHint());
        // textView3 is the login link. Its intent is kept so the login result can be handed back
        // to the form.
        fingerTap(place.findViewById(R.id.textView3));
        Intent toLogin = nextStarted();
        XiumjLoginActivity login = launch(XiumjLoginActivity.class, toLogin);
        ((EditText) login.findViewById(R.id.login_username_input)).setText("lili@mail.example");
        ((EditText) login.findViewById(R.id.login_password_input)).setText("111111");
        fingerTap(login.findViewById(R.id.login_submit_button));
        await("signed in", login::isFinishing);
        shadowOf(place).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // After signing in, the link hides. This account has no phone, so the phone field stays
        // and uid_btn stays hidden.
        awaitOn(place.getWindow().getDecorView(), "no login link", () -> !place.findViewById(R.id.textView3).isShown());
        assertTrue(phone.isShown() && !place.findViewById(R.id.uid_btn).isShown());
        phone.setText("13900000045");
        fingerTap(place.findViewById(R.id.code_btn));
        await("code sent", () -> !Db.where("sms_codes", "mobile", "13900000045").isEmpty());
        code.setText(Db.str(Db.find("sms_codes", "mobile", "13900000045"), "code"));
        fingerTap(place.findViewById(R.id.bottom));
        awaitOn(place.getWindow().getDecorView(), "pay screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        OrderPayActivity pay = follow(OrderPayActivity.class);
        // Ordering binds the typed number to user 3, and the new order belongs to user 3, the
        // account that signed in.
        assertEquals("13900000045", Db.str(Db.get("users", 3), "user_mobile"));
        JsonObject order = Db.find("orders", "order_id", pay.getIntent().getStringExtra("bundle_my_coupon_order_id"));
        assertEquals("3", Db.str(order, "user_id"));
    }

    /** The title of the latest dialog (a ConfirmDialog's). */
    static String dialogTitle() {
        // Fails with a null or cast error when the latest dialog has no TextView with the
        // dialog_title id.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString();
    }

    /** My coupons opens a paid order of three coupons of 33.37 yuan (100.11 yuan, 95.11 paid with the store's 5 yuan
     *  red packet taken off, both shown in whole cents) as usable; its refund wants a reason first, then two coupons'
     *  share goes back in whole cents and the other stays usable; its refund later gives back the rest of what was paid. */
    @Test
    public void paidCouponIsRefundedFromMyCoupons() throws Exception {
        logIn();
        // Coupon 1 gets a real_price of 33.37, so three of them total 100.11, although the order
        // is placed with order_price 294.
        Db.get("coupons", 1).addProperty("real_price", 33.37);
        OrderPlaceEntity order = (OrderPlaceEntity) post("https://secure.nailshop.example/api/add_to_order",
                OrderPlaceEntity.class, "goods_list", "coupons_1_3", "order_price", "294", "mobilephone", "13800000001");
        // The store's 5 yuan packet is taken off, so 95.11 is paid. The balance drop, 30000 −
        // 20489 = 9511, is 100 times that.
        post("https://secure.nailshop.example/api/pay_order", BaseEntity.class, "order_id", order.orderId,
                "third_party", "balance", "user_pwd", "123456", "red_list", "S001_2");
        assertEquals(20489.0, Db.get("users", 1).get("balance").getAsDouble(), 0.001);
        MyCounponListActivity list = launch(MyCounponListActivity.class, new Intent(app, MyCounponListActivity.class));
        View root = list.getWindow().getDecorView();
        // The title button opens the usage directions screen.
        press(list.findViewById(R.id.right_item_view));
        assertTrue(texts(follow(UseDirectionActivity.class).getWindow().getDecorView()).contains("快速美白"));
        fingerTap(list.findViewById(R.id.refund_type2_title));
        // Tapping the second tab title moves the pager to page 1, where the paid order is listed.
        assertEquals(1, ((ViewPager) list.findViewById(R.id.refund_pager)).getCurrentItem());
        awaitOn(root, "paid coupon order", () -> listShowing(root, "已付款") != null);
        assertTrue(listShowing(root, "总价：¥ 100.11") != null);
        idleFor(600);
        listShowing(root, "已付款").performItemClick(null, 1, 0);
        MyCounponDetailActivity detail = follow(MyCounponDetailActivity.class);
        assertEquals(order.orderId, detail.getIntent().getStringExtra("bundle_my_coupon_order_id"));
        View shown = detail.getWindow().getDecorView();
        awaitOn(shown, "usable coupon", () -> texts(shown).contains("点击使用") && texts(shown).contains("申请退款"));
        assertTrue(texts(shown).toString(), texts(shown).contains("100.11元") && texts(shown).contains("95.11元"));
        assertTrue(texts(shown).toString(), texts(shown).stream().anyMatch(t -> t.contains("2026.01.01") && t.contains("2027.06.30")));
        press(detail.findViewById(R.id.btn_record));
        SnapshotMyCouponActivity snapshot = follow(SnapshotMyCouponActivity.class);
        awaitOn(snapshot.getWindow().getDecorView(), "snapshot", () -> texts(snapshot.getWindow().getDecorView()).contains("法式美甲套餐券"));
        assertTrue(texts(snapshot.getWindow().getDecorView()).contains("查看团购详情"));

        press(detail.findViewById(R.id.btn_action));
        Intent apply = nextStarted();
        RefundApplyActivity refund = launch(RefundApplyActivity.class, apply);
        ((EditText) refund.findViewById(R.id.input)).setText("2");
        // The share for 2 of the 3 coupons is 95.11 × 2 / 3 = 63.40666…, shown as 63.406666.
        assertTrue(texts(refund.getWindow().getDecorView()).contains("63.406666"));
        refund.findViewById(R.id.submit_button).performClick();
        await("no reason", () -> "请选择退款原因".equals(toast()));
        fingerTap(refund.findViewById(R.id.i_am_sick_option));
        refund.findViewById(R.id.submit_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        await("refunded", () -> refund.isFinishing() && "申请成功".equals(toast()));
        shadowOf(detail).receiveResult(apply, shadowOf(refund).getResultCode(), null);
        assertTrue(detail.isFinishing());
        assertEquals("3", Db.str(Db.find("orders", "order_id", order.orderId), "order_status"));
        // The balance rises by 6340 to 26829, i.e. 63.40: the share cut to whole cents.
        // order_status is "3" while one coupon stays usable.
        assertEquals(26829.0, Db.get("users", 1).get("balance").getAsDouble(), 0.001);
        // The finished detail is relaunched from its own intent so the remaining coupon can be
        // seen.
        MyCounponDetailActivity again = launch(MyCounponDetailActivity.class, detail.getIntent());
        View left = again.getWindow().getDecorView();
        awaitOn(left, "one coupon left", () -> texts(left).contains("点击使用") && texts(left).contains("已退款"));

        press(again.findViewById(R.id.btn_action));
        RefundApplyActivity rest = follow(RefundApplyActivity.class);
        fingerTap(rest.findViewById(R.id.i_am_sick_option));
        rest.findViewById(R.id.submit_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        await("rest refunded", rest::isFinishing);
        assertEquals("5", Db.str(Db.find("orders", "order_id", order.orderId), "order_status"));
        // The second refund adds 3171, i.e. 95.11 − 63.40 = 31.71, which brings the balance back
        // to 30000 and order_status to "5".
        assertEquals(30000.0, Db.get("users", 1).get("balance").getAsDouble(), 0.001);
    }

    /** A coupon order's snapshot opens its store from the store row. */
    @Test
    public void couponSnapshotOpensItsStoreFromTheStoreRow() throws Exception {
        logIn();
        SnapshotMyCouponActivity snapshot = launch(SnapshotMyCouponActivity.class, new Intent(app, SnapshotMyCouponActivity.class)
                .putExtra("coupon_id", "1").putExtra("order_id", "CO100001"));
        View shown = snapshot.getWindow().getDecorView();
        awaitOn(shown, "snapshot", () -> texts(shown).contains("法式美甲套餐券"));
        fingerTap(snapshot.findViewById(R.id.store_info));
        // The store_info extra of the started shop page must be store 1.
        assertEquals(1, ((StoreInfo) follow(ShopMainActivity.class).getIntent().getSerializableExtra("store_info")).id);
    }

    /** The H5 order list (the photo screen's order button) pays an unpaid booking on the pay screen and tells the
     *  page; a booking the store took opens the evaluation form. */
    @Test
    public void orderListPageOpensPayForAnUnpaidOrder() throws Exception {
        logIn();
        OrderPlaceEntity order = book("1", "128", "2026-12-21 10:00:00");
        // With these extras the photo screen is expected to show its order button; the test waits
        // for it, idling 100 ms on each poll.
        TakePictureActivity picker = launch(TakePictureActivity.class, new Intent(app, TakePictureActivity.class)
                .putExtra("send_post", true).putExtra("bundle_camera", true).putExtra("from_main", true).putExtra("show_order_visible", true));
        await("order button", () -> { idleFor(100); return picker.findViewById(R.id.btn_order).isShown(); });
        fingerTap(picker.findViewById(R.id.btn_order));
        OrderListActivity list = follow(OrderListActivity.class);
        // The order list is an H5 page inside the pull-to-refresh view, and the WebView is its
        // refreshable view.
        WebView web = (WebView) ((PullToRefreshWebView) list.findViewById(R.id.web_show_nail)).getRefreshableView();
        // The page's last loaded URL is fetched again with the WebView's cookies, so the HTML is
        // what the signed-in user gets.
        URLConnection page = new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(".nailstyle.example"));
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        idleFor(600);
        // DiscoverWebTest.press is given the fetched HTML, the goPay handler and index 0, and the
        // pay screen for the unpaid booking must be started.
        DiscoverWebTest.press(web, html, "goPay", 0);
        Intent payIntent = nextStarted();
        PayStyleSelectActivity pay = launch(PayStyleSelectActivity.class, payIntent);
        View root = pay.getWindow().getDecorView();
        // The screen shows the booked style and （￥300.00）, which matches the 30000 balance at 100
        // per yuan.
        awaitOn(root, "booking to pay", () -> texts(root).contains("经典法式") && texts(root).contains("（￥300.00）"));
        fingerTap(pay.findViewById(R.id.item_balance_pay));
        fingerTap(pay.findViewById(R.id.btn_pay));
        YEPswInputView pad = (YEPswInputView) pay.findViewById(R.id.ye_psw_input_view);
        awaitOn(root, "pay password pad", () -> pad.getVisibility() == View.VISIBLE);
        typeOnKeypad(pad, "123456");
        await("paid", pay::isFinishing);
        shadowOf(list).receiveResult(payIntent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        // Handing back the pay result makes the list call the page's onResult through a
        // javascript: URL, with code 1 and the paid order's id.
        assertEquals("javascript:onResult({\"code\":1,\"content\":{\"order_id\":\"" + order.orderId + "\"}})", shadowOf(web).getLastLoadedUrl());
        assertEquals("2", Db.str(Db.find("orders", "order_id", order.orderId), "pay_status"));
        idleFor(600);
        // goEvalution at index 0 opens the evaluation form for SO200001, the booking the store
        // took, not for the order just paid.
        DiscoverWebTest.press(web, html, "goEvalution", 0);
        assertEquals("SO200001", follow(PublishEvaluationActivity.class).getIntent().getStringExtra("order_id"));
        backPictureCloses(list);
    }

    /** Picks the store's red packet on the picker that the screen opened and hands it back. */
    private void pickStorePacket(Activity screen) throws Exception {
        // The helper takes the intent the screen has just started, so it must be called right
        // after the tap that opens the picker.
        Intent pick = nextStarted();
        UseRedEnvelopesActivity packets = launch(UseRedEnvelopesActivity.class, pick);
        View list = packets.findViewById(R.id.list_refresh_container);
        awaitOn(list, "red packets", () -> listShowing(list, "店铺红包") != null);
        tapText(list, "店铺红包");
        fingerTap(packets.findViewById(R.id.submit));
        // The picker's result code and data reach the calling screen only through this hand-over.
        shadowOf(screen).receiveResult(pick, shadowOf(packets).getResultCode(), shadowOf(packets).getResultIntent());
    }

    /** A finger's tap on the text shown under root (a list row's, a key's); a list's item click follows its tap and
     *  pressed-state times. */
    static void tapText(View root, String text) throws Exception {
        // The first TextView whose text equals text exactly is tapped; get() throws when none
        // matches, which fails the test.
        fingerTap(views(root, TextView.class).stream().filter(t -> text.contentEquals(t.getText())).findFirst().get());
        idleFor(100);
    }

    /** Types the digits on the pay password pad's keypad, a finger's tap on each key. */
    static void typeOnKeypad(View pad, String digits) throws Exception {
        for (char d : digits.toCharArray()) {
            // Each digit is looked up as key text inside key_grid, so a digit with no key fails
            // the tap.
            tapText(pad.findViewById(R.id.key_grid), String.valueOf(d));
        }
    }

    /** Books store 1's goods in the store for 小美 at the time (Beijing time), unpaid. */
    private OrderPlaceEntity book(String goodsId, String price, String time) throws Exception {
        // The time gets a +0800 suffix so it is read as UTC+8. No payment follows, so the order
        // stays unpaid until a test pays it.
        return (OrderPlaceEntity) post("https://secure.nailshop.example/api/add_to_order", OrderPlaceEntity.class,
                "store_id", "1", "goods_id", goodsId, "order_price", price, "subscribe_time", time + "+0800",
                "mobilephone", "13800000001", "username", "小美", "mode", "1");
    }
}
