/*
 * On confirm, dismisses the activity's progress dialog and sends a post request that deletes the
 * given meta list from the activity's album; the reply goes back to the activity. Cancel does
 * nothing.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.entity.BaseEntity;
import com.renretec.manicure.net.BaseRequest;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

import java.util.HashMap;
import java.util.Map;

class AlbumDetailDeleteDialogListener implements ConfirmDialogListener {
  AlbumDetailDeleteDialogListener(AlbumDetailListActivity activity, String metaList) {
    this.activity = activity;
    this.metaList = metaList;
  }

  @Override
  public void onConfirm() {
    activity.progressDialog.dismiss();
    Map<String, String> params = new HashMap<String, String>();
    // The album id is turned into text by string concatenation, so an id of 12 is sent as "12".
    params.put("collect_id", activity.album.id+"");
    params.put("meta_list", metaList);
    activity.showLoadingDialog();
    BaseRequest.create(activity)
        .setMethod("post")
        .setUrl("http://api.nailshop.example/mapi/delete_meta_collect")
        .putParams(params)
        .setRequestCode(4009)
        .setResponseClass(BaseEntity.class)
        .setListener(activity).execute();
  }

  @Override
  public void onCancel() {
  }

  final AlbumDetailListActivity activity;
  final String metaList;
}
