/*
 * Answers the confirm dialog for removing an album from the collection: confirming dismisses the
 * activity's progress dialog and then removes the album, while cancelling closes the activity.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class AlbumCollectRemoveConfirmListener implements ConfirmDialogListener {
    
    final AlbumCollectActivity activity;
    
    AlbumCollectRemoveConfirmListener(AlbumCollectActivity context){
        this.activity = context;
    }
    
    @Override
    public void onConfirm() {
        activity.progressDialog.dismiss();
        activity.removeFromCollect();
    }
    
    @Override
    public void onCancel() {
        activity.finish();
    }
}
