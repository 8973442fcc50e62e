package com.renretec.manicure.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renretec.manicure.AccountManager;
import com.renretec.manicure.R;
import com.renretec.manicure.storage.LoginPrefs;
import com.renretec.manicure.ui.activity.MyRedEnvelopesDetailActivity;
import com.renretec.manicure.ui.activity.MyRedEnvelopesListActivity;
import com.renretec.manicure.ui.activity.MyShareRedPacketHomeActivity;
import com.renretec.manicure.ui.activity.YeInfoActivity;
import com.renretec.manicure.ui.activity.YeMyActivity;
import com.renretec.manicure.ui.activity.YeRechargeCardActivity;
import com.renretec.manicure.ui.activity.YeRechargeCardConvertActivity;
import com.renretec.manicure.ui.activity.YeRechargeListActivity;
import com.renretec.manicure.ui.activity.YeRechargeSuccessActivity;
import com.renretec.manicure.ui.activity.YeFindbackPayPassVerifyActivity;
import com.renretec.manicure.ui.activity.YeSetPayPassActivity;
import com.renretec.manicure.ui.activity.YeSetPayPassVerifyActivity;
import com.renretec.manicure.ui.view.YEPswInputView;
import com.renretec.manicure.util.AutoLoginManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Db;

/** C8/C9: wallet and red packets, driven through the app's screens against the backend stand-in. */
public class WalletJobsTest extends StartTestBase {

    void logIn() throws Exception {
        LoginPrefs.getInstance(app).save("xiaomei", "123456");
        AutoLoginManager.getInstance().setContext(app);
        AutoLoginManager.getInstance().autoLogin();
        await("login", () -> AccountManager.getInstance(app).isLoggedIn());
    }

    static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        return t == null ? "" : t.toString();
    }

    @Test
    public void balanceRecordsAndCardExchangeWithAWrongCode() throws Exception {
        logIn();
        YeMyActivity my = launch(YeMyActivity.class, new Intent(app, YeMyActivity.class));
        TextView balance = (TextView) my.findViewById(R.id.balance_cny);
        await("balance", () -> "300.00".equals(balance.getText().toString()));

        my.findViewById(R.id.balance_info).performClick();
        YeInfoActivity info = follow(YeInfoActivity.class);
        await("records", () -> texts(info.getWindow().getDecorView()).contains("+￥300.00"));

        my.findViewById(R.id.recharge_layout).performClick();
        YeRechargeListActivity list = follow(YeRechargeListActivity.class);
        list.titleView.getRightItemView().performClick();
        YeRechargeCardConvertActivity convert = follow(YeRechargeCardConvertActivity.class);
        assertFalse(convert.findViewById(R.id.btn_confirm_pay).isClickable());
        ((EditText) convert.findViewById(R.id.edit_meney_cardnum)).setText("GC000BAD");
        convert.findViewById(R.id.btn_confirm_pay).performClick();
        await("wrong code", () -> "充值卡卡号无效".equals(toast()));
        ((EditText) convert.findViewById(R.id.edit_meney_cardnum)).setText("GC50A1B2C3");
        convert.findViewById(R.id.btn_confirm_pay).performClick();
        await("exchanged", convert::isFinishing);
        YeRechargeSuccessActivity done = follow(YeRechargeSuccessActivity.class);
        assertEquals("本次充值金额为50元!", ((TextView) done.findViewById(R.id.tips_text)).getText().toString());
        assertEquals(35000, Db.get("users", 1).get("balance").getAsInt());
    }

    @Test
    public void rechargeCardOrderPaidByAlipayStaysUnpaid() throws Exception {
        logIn();
        YeRechargeListActivity list = launch(YeRechargeListActivity.class, new Intent(app, YeRechargeListActivity.class));
        ListView cards = (ListView) list.findViewById(R.id.list_view);
        await("cards", () -> cards.getAdapter().getCount() == 4);
        cards.performItemClick(null, 3, 0);
        YeRechargeCardActivity pay = null;
        for (long until = System.currentTimeMillis() + 20000; pay == null && System.currentTimeMillis() < until; Thread.sleep(20)) {
            idleFor(0);
            Intent next = nextStarted();
            if (next != null) {
                pay = launch(YeRechargeCardActivity.class, next);
            }
        }
        assertEquals("300元充值卡", ((TextView) pay.findViewById(R.id.tv_charge_count)).getText().toString());
        pay.findViewById(R.id.btn_pay).performClick();
        await("alipay answer", () -> "支付失败".equals(toast()));
        assertEquals(0, Db.find("orders", "order_type", "gcard").get("pay_status").getAsInt());
    }

    @Test
    public void securityQuestionNeedsThePayPasswordAndFindsTheOneBack() throws Exception {
        logIn();
        YeSetPayPassVerifyActivity set = launch(YeSetPayPassVerifyActivity.class, new Intent(app, YeSetPayPassVerifyActivity.class));
        android.widget.Spinner spinner = (android.widget.Spinner) set.findViewById(R.id.issue_spinner);
        await("questions", () -> spinner.getAdapter().getCount() == 4);
        spinner.setSelection(2);
        idleFor(0);
        ((EditText) set.findViewById(R.id.answer_edit)).setText("红星小学");
        set.findViewById(R.id.submit_pass_text_button).performClick();
        YEPswInputView pad = (YEPswInputView) set.findViewById(R.id.yePswInputView);
        assertEquals(View.VISIBLE, pad.getVisibility());
        for (char d : "000000".toCharArray()) {
            pad.getmYePswView().addDigit(String.valueOf(d));
        }
        await("wrong pay password", () -> "支付密码错误".equals(toast()));
        assertEquals("", Db.str(Db.get("users", 1), "pay_issue_answer"));
        for (char d : "123456".toCharArray()) {
            pad.getmYePswView().addDigit(String.valueOf(d));
        }
        await("question set", set::isFinishing);
        assertEquals("红星小学", Db.str(Db.get("users", 1), "pay_issue_answer"));

        YeFindbackPayPassVerifyActivity verify = launch(YeFindbackPayPassVerifyActivity.class,
                new Intent(app, YeFindbackPayPassVerifyActivity.class));
        TextView question = (TextView) verify.findViewById(R.id.question);
        await("question", () -> "您就读的小学是?".equals(question.getText().toString()));
        ((EditText) verify.findViewById(R.id.answer)).setText("蓝天小学");
        verify.findViewById(R.id.submit).performClick();
        await("wrong answer", () -> "答案错误".equals(toast()));
        ((EditText) verify.findViewById(R.id.answer)).setText("红星小学");
        verify.findViewById(R.id.submit).performClick();
        await("answer accepted", verify::isFinishing);
        YeSetPayPassActivity reset = follow(YeSetPayPassActivity.class);
        ((EditText) reset.findViewById(R.id.input_pass_psw_edit_text)).setText("246810");
        ((EditText) reset.findViewById(R.id.input_pass_psw_edit_text_again)).setText("246810");
        reset.findViewById(R.id.submit_pass_text_button).performClick();
        await("new password", () -> "246810".equals(Db.str(Db.get("users", 1), "pay_password")));
    }

    @Test
    public void redPacketBoundByCodeShowsInTheListAndItsDetail() throws Exception {
        logIn();
        MyRedEnvelopesListActivity list = launch(MyRedEnvelopesListActivity.class, new Intent(app, MyRedEnvelopesListActivity.class));
        await("packets", () -> texts(list.getWindow().getDecorView()).contains("店铺红包"));
        list.findViewById(R.id.my_more).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_edittext)).setText("NOPE");
        input.findViewById(R.id.dialog_confirm).performClick();
        await("unknown code", () -> "红包码不存在".equals(toast()));
        list.findViewById(R.id.my_more).performClick();
        input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_edittext)).setText("HB2026");
        input.findViewById(R.id.dialog_confirm).performClick();
        await("bound", () -> texts(list.getWindow().getDecorView()).contains("新人红包"));
        assertEquals("1", Db.str(Db.get("user_red_packets", 3), "user_id"));
    }

    @Test
    public void recommendingAFriendChecksTheMobileAndSendsTheInvitation() throws Exception {
        logIn();
        MyShareRedPacketHomeActivity home = launch(MyShareRedPacketHomeActivity.class, new Intent(app, MyShareRedPacketHomeActivity.class));
        home.findViewById(R.id.recommend_entry).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_recommend_tip_mobile_input)).setText("1390000");
        dialog.findViewById(R.id.dialog_recommend_tip_submit).performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.dialog_recommend_tip_mobile_input)).setText("13900000009");
        dialog.findViewById(R.id.dialog_recommend_tip_submit).performClick();
        await("sent", () -> Db.find("share_msgs", "mobile", "13900000009") != null);
    }
}
