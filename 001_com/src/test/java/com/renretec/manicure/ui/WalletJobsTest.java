/*
 * Tests of the wallet, red packets, recommending a friend and the mall browser, driven through the
 * app's screens against the stub server's Db. Each test logs in through the saved credentials and
 * autoLogin, then reaches its screen in one of two ways. It either goes through the personal tab
 * with personalTab and fromPersonalTab, or launches the screen directly with an intent. tap and
 * unlock clear NavUtils' static busy flag so that successive navigations are not dropped. Results
 * are read from toasts via toast(), from screen texts, or from Db rows such as users row 1's
 * balance and pay password. JUnit runs the base class's @Before first, so freshUserInfoDao clears
 * UserInfoDao only after the base setup.
 */
package com.renretec.manicure.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.entity.MyRedPacketEntity;
import com.renretec.manicure.entity.ShopCouponEntity;
import com.renretec.manicure.storage.LoginPrefs;
import com.renretec.manicure.storage.UserInfoDao;
import com.renretec.manicure.ui.activity.GoodsCommodityActivity;
import com.renretec.manicure.ui.activity.MyRedEnvelopesDetailActivity;
import com.renretec.manicure.ui.activity.MyRedEnvelopesListActivity;
import com.renretec.manicure.ui.activity.MyShareRedPacketHomeActivity;
import com.renretec.manicure.ui.activity.MyYouzanBrowserActivity;
import com.renretec.manicure.ui.activity.OrderPayActivity;
import com.renretec.manicure.ui.activity.PersonCenterActivity;
import com.renretec.manicure.ui.activity.ShareRedPacketRewordListActivity;
import com.renretec.manicure.ui.activity.YeChangePayPassActivity;
import com.renretec.manicure.ui.activity.YeFindbackPayPassActivity;
import com.renretec.manicure.ui.activity.YeFindbackPayPassVerifyActivity;
import com.renretec.manicure.ui.activity.YeInfoActivity;
import com.renretec.manicure.ui.activity.YeManageActivity;
import com.renretec.manicure.ui.activity.YeMyActivity;
import com.renretec.manicure.ui.activity.YeRechargeCardActivity;
import com.renretec.manicure.ui.activity.YeRechargeCardConvertActivity;
import com.renretec.manicure.ui.activity.YeRechargeListActivity;
import com.renretec.manicure.ui.activity.YeRechargeSuccessActivity;
import com.renretec.manicure.ui.activity.YeSetPayPassActivity;
import com.renretec.manicure.ui.activity.YeSetPayPassVerifyActivity;
import com.renretec.manicure.ui.view.RefreshListViewContainer;
import com.renretec.manicure.ui.view.YEPswInputView;
import com.renretec.manicure.util.AutoLoginManager;
import com.renretec.manicure.util.NavUtils;

import com.mall.sdk.data.UserInfoStore;
import com.mall.sdk.web.core.JsBridge;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Db;

/** Wallet, red packets and the mall browser, driven through the app's screens against the backend stand-in. */
public class WalletJobsTest extends StartTestBase {

    /** UserInfoDao, like the singletons StartTestBase clears, would keep an earlier test's application. */
    @Before
    public void freshUserInfoDao() throws Exception {
        // Nulling the static instance by reflection makes the next getInstance build a new DAO
        // bound to this test's application.
        Field instance = UserInfoDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Same sign-in as StartJobsTest.logIn: save the credentials, give the fresh singleton its
     * context, then poll until AccountManager reports a login.
     */
    void logIn() throws Exception {
        LoginPrefs.getInstance(app).save("xiaomei", "123456");
        AutoLoginManager.getInstance().setContext(app);
        AutoLoginManager.getInstance().autoLogin();
        await("login", () -> AccountManager.getInstance(app).isLoggedIn());
    }

    /** The personal tab, once it shows the user's profile (/mapi/home, kept for the other screens). */
    PersonCenterActivity personalTab() throws Exception {
        // The personal tab is launched on its own, outside MainActivity's tab host, as a plain
        // activity.
        PersonCenterActivity me = launch(PersonCenterActivity.class, new Intent(app, PersonCenterActivity.class));
        // Waiting for the nickname ensures the profile has loaded before any entry is tapped.
        await("profile", () -> "小美".equals(((TextView) me.findViewById(R.id.txt_user_nick)).getText().toString()));
        return me;
    }

    /** The personal tab's entry, tapped, and the screen it opens. */
    <T extends Activity> T fromPersonalTab(int entry, Class<T> type) throws Exception {
        // The entry is tapped on a newly launched personal tab, and follow fails unless the
        // expected screen is the next start.
        tap(personalTab().findViewById(entry));
        return follow(type);
    }

    /** Taps as a user would, after NavUtils' 500 ms lock against double taps has run out. */
    static void tap(View v) throws Exception {
        // Unlike StartTestBase.press this does not move the clock; it clears the lock flag
        // directly instead.
        unlock();
        v.performClick();
    }

    static void unlock() throws Exception {
        // busy is a private static flag, so it is reached by reflection and reset for every tap.
        Field busy = NavUtils.class.getDeclaredField("busy");
        busy.setAccessible(true);
        busy.setBoolean(null, false);
    }

    /** The latest toast's text; the app's own toasts carry it in their view. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // getTextOfLatestToast is null for the app's custom-view toasts, so the text is then read
        // from the toast's TextView.
        CharSequence text = ShadowToast.getTextOfLatestToast();
        if (text == null && t != null && t.getView() instanceof TextView) {
            text = ((TextView) t.getView()).getText();
        }
        // With no toast at all this returns "", so an await comparing against an expected message
        // keeps polling instead of throwing.
        return text == null ? "" : text.toString();
    }

    @Test
    public void balanceRecordsAndCardExchangeWithAWrongCode() throws Exception {
        logIn();
        YeMyActivity my = fromPersonalTab(R.id.ll_my_current_meney, YeMyActivity.class);
        TextView balance = (TextView) my.findViewById(R.id.balance_cny);
        // The seeded balance shows as 300.00 once the wallet request answers.
        await("balance", () -> "300.00".equals(balance.getText().toString()));

        tap(my.findViewById(R.id.recharge_layout));
        YeRechargeListActivity list = follow(YeRechargeListActivity.class);
        // The title bar's right item on the recharge list opens the card exchange.
        tap(list.titleView.getRightItemView());
        YeRechargeCardConvertActivity convert = follow(YeRechargeCardConvertActivity.class);
        // Confirm stays unclickable while the card number field is still empty.
        assertFalse(convert.findViewById(R.id.btn_confirm_pay).isClickable());
        ((EditText) convert.findViewById(R.id.edit_meney_cardnum)).setText("GC000BAD");
        tap(convert.findViewById(R.id.btn_confirm_pay));
        // The invalid code is refused with the server's error toast, and the screen stays open for
        // a second try.
        await("wrong code", () -> "充值卡卡号无效".equals(toast()));
        ((EditText) convert.findViewById(R.id.edit_meney_cardnum)).setText("GC50A1B2C3");
        tap(convert.findViewById(R.id.btn_confirm_pay));
        await("exchanged", convert::isFinishing);
        // A successful exchange finishes the exchange screen and opens the success page.
        YeRechargeSuccessActivity done = follow(YeRechargeSuccessActivity.class);
        assertEquals("本次充值金额为50元!", ((TextView) done.findViewById(R.id.tips_text)).getText().toString());
        // The balance is stored in hundredths: 300.00 shown plus the 50 exchanged is 350.00, kept
        // as 35000.
        assertEquals(35000, Db.get("users", 1).get("balance").getAsInt());
        // The wallet screen is still alive under the ones opened since, so its balance entry can
        // be tapped.
        tap(my.findViewById(R.id.balance_info));
        YeInfoActivity info = follow(YeInfoActivity.class);
        await("records", () -> texts(info.getWindow().getDecorView()).contains("+￥50.00"));
        List<String> record = texts(info.getWindow().getDecorView());
        // In layout order the record's type label comes right after its amount.
        assertEquals("充值", record.get(record.indexOf("+￥50.00") + 1));
    }

    @Test
    public void rechargeCardOrderPaidByAlipayStaysUnpaid() throws Exception {
        logIn();
        YeRechargeListActivity list = launch(YeRechargeListActivity.class, new Intent(app, YeRechargeListActivity.class));
        ListView cards = (ListView) list.findViewById(R.id.list_view);
        // Four recharge cards are expected from the server.
        await("cards", () -> cards.getAdapter().getCount() == 4);
        // performItemClick does not go through tap, so the NavUtils lock is cleared by hand.
        unlock();
        // Position 3 is the last of the four cards.
        cards.performItemClick(null, 3, 0);
        // peekNextStartedActivity leaves the intent in the queue for follow to take.
        await("card order", () -> shadowOf(app).peekNextStartedActivity() != null);
        YeRechargeCardActivity pay = follow(YeRechargeCardActivity.class);
        assertEquals("300元充值卡", ((TextView) pay.findViewById(R.id.tv_charge_count)).getText().toString());
        tap(pay.findViewById(R.id.btn_pay));
        // The payment attempt is answered with the failure toast.
        await("alipay answer", () -> "支付失败".equals(toast()));
        // The gift card order stays with pay_status 0 after the failed payment.
        assertEquals(0, Db.find("orders", "order_type", "gcard").get("pay_status").getAsInt());
    }

    @Test
    public void securityQuestionNeedsThePayPasswordAndFindsTheOneBack() throws Exception {
        logIn();
        // MainActivity keeps the profile's pay password flag; this test starts below it.
        UserInfoDao.getInstance(app).setPayPasswordSet(true);
        YeMyActivity my = fromPersonalTab(R.id.ll_my_current_meney, YeMyActivity.class);
        tap(my.findViewById(R.id.pay_manage));
        YeManageActivity manage = follow(YeManageActivity.class);
        tap(manage.findViewById(R.id.set_pass));
        YeSetPayPassVerifyActivity set = follow(YeSetPayPassVerifyActivity.class);
        android.widget.Spinner spinner = (android.widget.Spinner) set.findViewById(R.id.issue_spinner);
        // The spinner is filled with four questions by a request, so the test waits for them.
        await("questions", () -> spinner.getAdapter().getCount() == 4);
        spinner.setSelection(2);
        // Idling for 0 ms runs the selection callbacks the spinner posted without moving the
        // clock.
        idleFor(0);
        ((EditText) set.findViewById(R.id.answer_edit)).setText("红星小学");
        // Submitting the answer first asks for the pay password on the keypad view.
        tap(set.findViewById(R.id.submit_pass_text_button));
        YEPswInputView pad = (YEPswInputView) set.findViewById(R.id.yePswInputView);
        assertEquals(View.VISIBLE, pad.getVisibility());
        BookingJobsTest.typeOnKeypad(pad, "000000");
        await("wrong pay password", () -> "支付密码错误".equals(toast()));
        // After a wrong pay password, the answer is not saved in the Db.
        assertEquals("", Db.str(Db.get("users", 1), "pay_issue_answer"));
        // 123456 is the correct pay password, the same value that the change test later expects as
        // the old password.
        BookingJobsTest.typeOnKeypad(pad, "123456");
        await("question set", set::isFinishing);
        assertEquals("红星小学", Db.str(Db.get("users", 1), "pay_issue_answer"));

        // The manage screen is still underneath, so its find-back entry can be tapped next.
        tap(manage.findViewById(R.id.findback_pass));
        tap(follow(YeFindbackPayPassActivity.class).findViewById(R.id.route_verify_layout));
        YeFindbackPayPassVerifyActivity verify = follow(YeFindbackPayPassVerifyActivity.class);
        TextView question = (TextView) verify.findViewById(R.id.question);
        // The question stored a moment ago is read back from the server.
        await("question", () -> "您就读的小学是?".equals(question.getText().toString()));
        ((EditText) verify.findViewById(R.id.answer)).setText("蓝天小学");
        tap(verify.findViewById(R.id.submit));
        // A wrong answer produces a toast and leaves the verify screen open.
        await("wrong answer", () -> "答案错误".equals(toast()));
        ((EditText) verify.findViewById(R.id.answer)).setText("红星小学");
        tap(verify.findViewById(R.id.submit));
        await("answer accepted", verify::isFinishing);
        // An accepted answer leads on to the screen where a new pay password is set.
        YeSetPayPassActivity reset = follow(YeSetPayPassActivity.class);
        ((EditText) reset.findViewById(R.id.input_pass_psw_edit_text)).setText("246810");
        ((EditText) reset.findViewById(R.id.input_pass_psw_edit_text_again)).setText("246810");
        tap(reset.findViewById(R.id.submit_pass_text_button));
        // Success is checked in the Db, since the screen gives no other sign that the password was
        // stored.
        await("new password", () -> "246810".equals(Db.str(Db.get("users", 1), "pay_password")));
    }

    @Test
    public void payPasswordChangeRefusesAWrongOldOne() throws Exception {
        logIn();
        UserInfoDao.getInstance(app).setPayPasswordSet(true);
        tap(fromPersonalTab(R.id.ll_my_current_meney, YeMyActivity.class).findViewById(R.id.pay_manage));
        tap(follow(YeManageActivity.class).findViewById(R.id.change_pass));
        YeChangePayPassActivity change = follow(YeChangePayPassActivity.class);
        // This button asks for an SMS code, which the stub server writes as an sms_codes row with
        // purpose pay.
        tap(change.findViewById(R.id.free));
        await("sms code", () -> Db.find("sms_codes", "purpose", "pay") != null);
        ((EditText) change.findViewById(R.id.vcode_edit)).setText(Db.str(Db.find("sms_codes", "purpose", "pay"), "code"));
        ((EditText) change.findViewById(R.id.old_password_edit)).setText("000000");
        ((EditText) change.findViewById(R.id.new_password_edit)).setText("654321");
        // A real touch is used so that the tap fails if the button is hidden, zero-sized or
        // covered.
        fingerTap(change.findViewById(R.id.confirm_button));
        // The wrong old password is refused with its toast, and the screen stays open.
        await("wrong old password", () -> "原支付密码错误".equals(toast()));
        ((EditText) change.findViewById(R.id.old_password_edit)).setText("123456");
        fingerTap(change.findViewById(R.id.confirm_button));
        await("changed", change::isFinishing);
        assertEquals("654321", Db.str(Db.get("users", 1), "pay_password"));
    }

    @Test
    public void forgottenPayPasswordOnTheCouponPaymentOpensTheFindBackPage() throws Exception {
        logIn();
        // The coupon payment screen is built from the intent alone: a coupon entity, a price of 98
        // and an order id.
        Intent intent = new Intent(app, OrderPayActivity.class).putExtra("shop_coupon_entity", new ShopCouponEntity.ShopCoupon(new ShopCouponEntity()))
                .putExtra("total_price", 98d).putExtra("bundle_my_coupon_order_id", "CO100001");
        OrderPayActivity pay = launch(OrderPayActivity.class, intent);
        // Choosing the balance option is what makes pay ask for the password panel.
        fingerTap(pay.findViewById(R.id.option_balance));
        tap(pay.findViewById(R.id.button_pay));
        View panel = pay.findViewById(R.id.yeswip_password);
        await("password panel", () -> panel.getVisibility() == View.VISIBLE);
        // The forgot link lives inside the password panel, so the panel must be visible before it
        // can be touched.
        fingerTap(panel.findViewById(R.id.txt_forget_password));
        follow(YeFindbackPayPassActivity.class);
    }

    @Test
    public void redPacketBoundByCodeShowsInTheListAndItsDetail() throws Exception {
        logIn();
        MyRedEnvelopesListActivity list = fromPersonalTab(R.id.relative_my_red_package, MyRedEnvelopesListActivity.class);
        // The list view sits inside the refresh container.
        ListView packets = ((RefreshListViewContainer) list.findViewById(R.id.list_container)).getListView();
        // Row 0 is the header, so any match has a position above 0.
        await("packets", () -> packetRow(packets, "店铺红包") > 0);
        // This entry opens the dialog for entering a red packet code.
        tap(list.findViewById(R.id.my_more));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_edittext)).setText("12345");
        tap(input.findViewById(R.id.dialog_confirm));
        // An unknown code is refused with a toast, and nothing is bound.
        await("unknown code", () -> "红包码不存在".equals(toast()));
        tap(list.findViewById(R.id.my_more));
        input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_edittext)).setText("20261216");
        tap(input.findViewById(R.id.dialog_confirm));
        await("bound", () -> packetRow(packets, "新人红包") > 0);
        // The valid code binds user_red_packets row 3 to user 1.
        assertEquals("1", Db.str(Db.get("user_red_packets", 3), "user_id"));

        // The item click bypasses tap, so the lock is cleared first.
        unlock();
        packets.performItemClick(null, packetRow(packets, "店铺红包"), 0);
        MyRedEnvelopesDetailActivity detail = follow(MyRedEnvelopesDetailActivity.class);
        // The packet's detail loads the stores where it can be used.
        await("stores", () -> texts(detail.getWindow().getDecorView()).contains("阿芳美甲工作室"));
    }

    /** The list row (after the header) showing the named red packet, or -1. */
    static int packetRow(ListView packets, String name) {
        // Row 0 is the list header, so the search starts at 1.
        for (int row = 1; row < packets.getCount(); row++) {
            Object item = packets.getItemAtPosition(row);
            // The instanceof check skips rows that are not red packets, including null items.
            if (item instanceof MyRedPacketEntity.MyRedPacket && name.equals(((MyRedPacketEntity.MyRedPacket) item).redName)) {
                return row;
            }
        }
        return -1;
    }

    @Test
    public void recommendingAFriendChecksTheMobileAndSendsTheInvitation() throws Exception {
        logIn();
        MyShareRedPacketHomeActivity home = fromPersonalTab(R.id.ll_share_red_packet, MyShareRedPacketHomeActivity.class);
        // The reward entry becomes visible only after the stats have loaded.
        await("stats", () -> home.findViewById(R.id.reward_entry).getVisibility() == View.VISIBLE);
        tap(home.findViewById(R.id.reward_entry));
        ShareRedPacketRewordListActivity rewards = follow(ShareRedPacketRewordListActivity.class);
        await("rewards", () -> texts(rewards.getWindow().getDecorView()).contains("莉莉"));
        // The share home screen stays beneath the rewards list, so its recommend entry can still
        // be tapped.
        tap(home.findViewById(R.id.recommend_entry));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_recommend_tip_mobile_input)).setText("139abc");
        tap(dialog.findViewById(R.id.dialog_recommend_tip_submit));
        // A mobile number containing letters is refused and the dialog stays open.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.dialog_recommend_tip_mobile_input)).setText("13900000009");
        tap(dialog.findViewById(R.id.dialog_recommend_tip_submit));
        // A valid number is stored as a share_msgs row, and the test waits for it.
        await("sent", () -> Db.find("share_msgs", "mobile", "13900000009") != null);
    }

    @Test
    public void mallGoodsOpenInTheYouzanBrowserWithTheUsersPhone() throws Exception {
        logIn();
        // Opening the personal tab loads the profile, which supplies the phone number handed to
        // the mall.
        personalTab();
        GoodsCommodityActivity goods = launch(GoodsCommodityActivity.class, new Intent(app, GoodsCommodityActivity.class));
        AdapterView<?> grid = (AdapterView<?>) goods.findViewById(R.id.commodity_gv);
        // Two goods are expected in the grid.
        await("goods", () -> grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, 1, 0);
        MyYouzanBrowserActivity browser = follow(MyYouzanBrowserActivity.class);
        // The browser's page shows up in texts as its web-page marker with the mall URL.
        assertTrue(texts(browser.getWindow().getDecorView()).contains("[网页 http://m.nailapp.example/mall/index]"));
        // The WebView is the first child of the web layout.
        WebView page = (WebView) ((ViewGroup) browser.findViewById(R.id.web_layout)).getChildAt(0);
        // Clearing the store first makes the await prove that the bridge call set it again.
        UserInfoStore.getInstance().setUserInfo(null);
        ((JsBridge) shadowOf(page).getJavascriptInterface("MallJsBridge")).call("getUserInfo", "{}");
        await("user handed to the mall", () -> UserInfoStore.getInstance().getUserInfo() != null);
        // The user info handed to the mall must carry the logged-in user's telephone.
        assertTrue(UserInfoStore.getInstance().getUserInfo().toJson().contains("\"telephone\":\"13800000001\""));
    }
}
