/*
 * Handles the server reply to a red-packet claim made from a ShopMainHeader. Both paths log the
 * reply and hide the header's loading dialog, and an error shows an invalid-parameter toast. When
 * the reply passes the error-code check, it builds and shows a dialog with the packet's value, its
 * minimum order amount and its validity dates. A tap on the dialog's root layout closes it.
 */
package com.renretec.manicure.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

class RedPacketResponseCallback implements ResultListener {
    /**
     * The packet that was clicked; the shown value comes from here, while the minimum order amount
     * and the dates come from the reply.
     */
    final RedPacketEntity.RedPacket redPacket;
    final ShopMainHeader header;

    RedPacketResponseCallback(ShopMainHeader shopMainHeader, RedPacketEntity.RedPacket redPacket) {
        this.header = shopMainHeader;
        this.redPacket = redPacket;
    }

    @Override
    public void onError(int statusCode, int requestCode, String errorMsg) {
        Logger.info(ShopMainHeader.TAG, "status:" + statusCode + ", requestCode:" + requestCode + ", result:" + errorMsg);
        this.header.loadingDialog.hide();
        NavUtils.showResourceToast((Context) this.header.activity, R.string.st_err_invalid_param);
    }

    @Override
    public void onSuccess(int statusCode, int requestCode, String result, String cacheInfo, Object extObj) {
        Logger.info(ShopMainHeader.TAG, "status:" + statusCode + ", requestCode:" + requestCode + ", result:" + result);
        this.header.loadingDialog.hide();
        GetRedPackageEntity getRedPackageEntity = new GetRedPackageEntity(result);
        if (ErrorHandler.handleErrorCode(this.header.activity, getRedPackageEntity.code, getRedPackageEntity.message)) {
            String startTime = "";
            String endTime = "";
            // Each date is reformatted to year-month-day, dropping any time part, and only when it
            // is present and parsable. Otherwise its side of the range stays empty, so a missing
            // start leaves only the separator character and the end date.
            if (!TextUtils.isEmpty(getRedPackageEntity.redStartTime) && DateUtils.parseDate(getRedPackageEntity.redStartTime) != null) {
                startTime = DateUtils.formatDate(DateUtils.parseDate(getRedPackageEntity.redStartTime).getTime(), "yyyy-MM-dd");
            }
            if (!TextUtils.isEmpty(getRedPackageEntity.redEndTime) && DateUtils.parseDate(getRedPackageEntity.redEndTime) != null) {
                endTime = DateUtils.formatDate(DateUtils.parseDate(getRedPackageEntity.redEndTime).getTime(), "yyyy-MM-dd");
            }
            // If redValue is fractional, the cast to int drops the fraction, so 20.5 shows as 20
            // before the yuan sign; the minimum order amount is truncated the same way.
            View view = LayoutInflater.from(this.header.activity).inflate(R.layout.activity_red_package_dialog, (ViewGroup) null);
            ((TextView) view.findViewById(R.id.tv_mrp_value)).setText(((int) this.redPacket.redValue) + "元");
            ((TextView) view.findViewById(R.id.tv_mrp_limit)).setText("(满" + ((int) getRedPackageEntity.redMinOrderVal) + "元可用)");
            RelativeLayout close = (RelativeLayout) view.findViewById(R.id.re_red_package_dialog);
            ((TextView) view.findViewById(R.id.tv_mrp_time)).setText(startTime + "至" + endTime);
            // The dialog isn't stored in this class; the close listener holds the only reference
            // this code keeps, and uses it to dismiss the dialog.
            Dialog dialog = new Dialog(this.header.activity, R.style.dialog);
            dialog.setContentView(view);
            close.setOnClickListener(new RedPacketDialogDismissListener(dialog));
            dialog.show();
        }
    }
}
