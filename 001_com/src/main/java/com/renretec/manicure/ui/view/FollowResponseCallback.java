/*
 * Handles the server reply to a follow or unfollow request made from a ShopMainHeader. Either
 * outcome dismisses the header's loading dialog, and an error shows an invalid-parameter toast. A
 * reply that passes the error-code check flips the store's follow flag, adjusts its fan count,
 * dispatches an event and refreshes the header's follow display.
 */
package com.renretec.manicure.ui.view;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.entity.StoreInfo;
import com.renretec.manicure.net.ErrorHandler;
import com.renretec.manicure.net.ResultListener;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.NavUtils;

class FollowResponseCallback implements ResultListener {
    final ShopMainHeader header;

    FollowResponseCallback(ShopMainHeader shopMainHeader) {
        this.header = shopMainHeader;
    }

    @Override
    public void onError(int statusCode, int requestCode, String errorMsg) {
        NavUtils.showResourceToast(this.header.getContext(), R.string.st_err_invalid_param);
        this.header.loadingDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, int requestCode, String result, String cacheInfo, Object extObj) {
        this.header.loadingDialog.dismiss();
        BaseEntity model = new BaseEntity(result);
        if (ErrorHandler.handleErrorCode(this.header.getContext(), model.code, model.message)) {
            // Toggles isFollowed between 0 and 1, and the fan count below reads the new value, so
            // this must run first: 0→1 with 5 fans gives 6, and 1→0 with 6 fans gives 5.
            this.header.storeInfo.isFollowed = this.header.storeInfo.isFollowed == 0 ? 1 : 0;
            StoreInfo storeInfo = this.header.storeInfo;
            storeInfo.fansNum = this.header.storeInfo.isFollowed == 0 ? storeInfo.fansNum - 1 : storeInfo.fansNum + 1;
            EventHub.getInstance().dispatchEvent(19);
            this.header.updateFollowState();
        }
    }
}
