/*
 * Confirm handler for adding an album to the collection. It reads progressDialog and selectedAlbum
 * from the activity when confirmed, so both must already be set by then.
 */
package com.renretec.manicure.ui.activity;

import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class AlbumCollectAddConfirmListener implements ConfirmDialogListener {

    final AlbumCollectActivity activity;

    AlbumCollectAddConfirmListener(AlbumCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Confirm dismisses progressDialog, then adds selectedAlbum. Cancel leaves everything
        // unchanged.
        activity.progressDialog.dismiss();
        activity.addToCollect(activity.selectedAlbum);
    }

    @Override
    public void onCancel() {

    }
}
