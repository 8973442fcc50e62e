/*
 * Attaches a fresh AlbumPermissionCallback to the activity's menu dialog and then shows it, so the
 * listener is in place before the dialog appears.
 */
package com.renretec.manicure.ui.activity;

class AlbumPermissionRunnable implements Runnable {
    final MyAlbumActivity activity;

    AlbumPermissionRunnable(MyAlbumActivity one) {
        activity = one;
    }

    @Override
    public void run() {
        activity.menuDialog.setResultListener(new AlbumPermissionCallback(this));
        activity.menuDialog.show();
    }

}
