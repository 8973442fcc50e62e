package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

/**
 * Confirm removes the album from the collection. Cancel closes the screen.
 */
class AlbumCollectDialogListener3 implements ConfirmDialogListener {
    
    final AlbumCollectActivity activity;
    
    AlbumCollectDialogListener3(AlbumCollectActivity context){
        this.activity = context;
    }
    
    @Override
    public void onConfirm() {
        // Dismiss the progress dialog before the removal starts.
        activity.progressDialog.dismiss();
        activity.removeFromCollect();
    }
    
    @Override
    public void onCancel() {
        activity.finish();
    }
}
