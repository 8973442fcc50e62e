/*
 * Saves the app icon to the cache, then looks for ic_app.png in the ImageFileManager's temp
 * directory. If that is an existing regular file, its absolute path is posted to handler5 to be
 * stored in inviteCode; otherwise an InviteShareErrorRunnable is posted, which closes the screen.
 */
package com.renretec.manicure.ui.activity;

import java.io.File;

import com.renretec.manicure.net.ImageFileManager;

class InviteShareRunnable implements Runnable {
    final InviteFriendActivity activity;
    final ImageFileManager entity;

    InviteShareRunnable(InviteFriendActivity foo, ImageFileManager bar) {
        activity = foo;
        entity = bar;
    }

    @Override
    public void run() {
        activity.saveAppIconToCache();
        File file = new File(entity.getTempDir(), "ic_app.png");
        if (file != null && file.exists() && file.isFile()) {
            final String path = file.getAbsolutePath();
            activity.handler5.post(new Runnable() {
                @Override
                public void run() {
                    activity.inviteCode = path;
                }
            });
        } else {
            activity.handler5.post(new InviteShareErrorRunnable(this));
        }
    }

}
