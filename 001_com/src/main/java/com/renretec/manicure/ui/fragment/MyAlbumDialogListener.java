/*
 * Reacts to the outcome of creating a post from the album screen. On success it notifies the
 * shared event hub with index 5. On failure it shows an upload-failed toast through the fragment's
 * activity.
 */
package com.renretec.manicure.ui.fragment;


import com.renretec.manicure.R;
import com.renretec.manicure.ui.view.CreatePostListener;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.NavUtils;

class MyAlbumDialogListener implements CreatePostListener {

    final MyAlbumFragment fragment;

    MyAlbumDialogListener(MyAlbumFragment frag) {
        fragment = frag;
    }

    @Override
    public void onPostSuccess() {
        EventHub.getInstance().notifyIndexChanged(5);
    }

    @Override
    public void onPostFailure() {
        NavUtils.showToast(fragment.activity, (CharSequence) fragment.activity.getString(R.string.msg_upload_failed_try_again));
    }

}
