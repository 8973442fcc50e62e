/*
 * Runnable that, when run, asks the owning CreateStoreActivity to show its photo picker dialog.
 */
package com.renretec.manicure.ui.activity;

class CreateStoreRefreshTask implements Runnable {
    final CreateStoreActivity activity;
    CreateStoreRefreshTask(CreateStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showPhotoPickerDialog();
    }
}
