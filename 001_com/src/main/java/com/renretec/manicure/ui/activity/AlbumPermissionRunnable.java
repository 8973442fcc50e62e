package com.renretec.manicure.ui.activity;

class AlbumPermissionRunnable implements Runnable {
    final MyAlbumActivity activity;

    AlbumPermissionRunnable(MyAlbumActivity one) {
        activity = one;
    }

    @Override
    public void run() {
        activity.loadingDialog5.setCallback(new AlbumPermissionCallback(this));
        activity.loadingDialog5.show();
    }

}
