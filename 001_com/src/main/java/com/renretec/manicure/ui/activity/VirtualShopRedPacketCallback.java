/*
 * Result listener for a red-packet claim request. Both outcomes log the response and hide the
 * loading dialog; an error shows a network toast. A success parses the reply and, when
 * handleErrorCode returns true, builds a dialog showing the packet value, the minimum order and
 * the valid date range.
 */
package com.renretec.manicure.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.GetRedPackageEntity;
import com.renretec.manicure.entity.RedPacketEntity;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.util.DateUtils;
import com.renretec.manicure.util.Logger;
import com.renretec.manicure.util.NavUtils;

class VirtualShopRedPacketCallback implements ResultListener {

    final VirtualShopMainActivity activity;
    final RedPacketEntity.RedPacket packet;

    VirtualShopRedPacketCallback(VirtualShopMainActivity activity, RedPacketEntity.RedPacket packet) {
        this.activity = activity;
        this.packet = packet;
    }

    @Override
    public void onError(int status, int requestId, String result) {
        Logger.info(VirtualShopMainActivity.TAG, "status:" + status + ", requestCode:" + requestId + ", result:" + result);
        activity.loadingDialog.hide();
        NavUtils.showResourceToast((Context) activity, R.string.toast_exception_network_error);
    }

    @Override
    public void onSuccess(int status, int requestId, String result, String token, Object object) {
        Logger.info(VirtualShopMainActivity.TAG, "status:" + status + ", requestCode:" + requestId + ", result:" + result);
        activity.loadingDialog.hide();
        
        GetRedPackageEntity entity = new GetRedPackageEntity(result);
        
        // The dialog is built only when handleErrorCode returns true; on false this method does
        // nothing more.
        if (ErrorHandler.handleErrorCode(activity, entity.code, entity.message)) {
            
            // Each date stays empty when missing or unparseable, so a bad start time leaves only
            // the end date after the separator. parseDate runs twice; the first call only checks
            // for null.
            String startDate = "";
            if (!TextUtils.isEmpty(entity.redStartTime) && DateUtils.parseDate(entity.redStartTime) != null) {
                startDate = DateUtils.formatDate(DateUtils.parseDate(entity.redStartTime).getTime(), "yyyy-MM-dd");
            }
            
            String endDate = "";
            if (!TextUtils.isEmpty(entity.redEndTime) && DateUtils.parseDate(entity.redEndTime) != null){
                endDate = DateUtils.formatDate(DateUtils.parseDate(entity.redEndTime).getTime(), "yyyy-MM-dd");
            }
            
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.virutal_shop_redpacket_layout, null);
            TextView moneyAmount = (TextView) dialogView.findViewById(R.id.redpacket_amount);
            // The amount comes from the clicked packet but the minimum order from the reply; the
            // int casts drop any fractional part before the unit is appended.
            moneyAmount.setText((int) packet.redValue + "元");
            
            TextView moneyText = (TextView) dialogView.findViewById(R.id.redpacket_money_text);
            moneyText.setText("(满" + (int) entity.redMinOrderVal + "元可用)");
            
            RelativeLayout redPacketClose = (RelativeLayout) dialogView.findViewById(R.id.redpacket_close);
            
            TextView limitDate = (TextView) dialogView.findViewById(R.id.redpacket_limit_date);
            limitDate.setText(startDate + "至" + endDate);
            
            final Dialog dialog = new Dialog(activity, R.style.dialog);
            dialog.setContentView(dialogView);
            // The close listener receives this callback and the dialog, and its click only
            // dismisses the dialog.
            redPacketClose.setOnClickListener(new RedPacketDialogCloseListener(this, dialog));
            
            // The reply can arrive late, so the dialog is shown only while the activity's finished
            // flag is false.
            if (!activity.finished) {
                dialog.show();
            }
        }
    }
}
