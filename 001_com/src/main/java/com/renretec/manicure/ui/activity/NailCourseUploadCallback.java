/*
 * Upload listener for a course comment with images: it shows the loading dialog when the upload
 * starts, and once all images are uploaded it sends the stored comment text together with the
 * image urls as one string.
 */
package com.renretec.manicure.ui.activity;

import java.util.ArrayList;
import java.util.Iterator;

import com.renretec.manicure.net.UploadListener;

class NailCourseUploadCallback extends UploadListener {
    final NailCourseDetailActivity activity;
    /**
     * Comment text captured when the callback is created and sent only after the uploads finish.
     */
    final String comment;

    NailCourseUploadCallback(NailCourseDetailActivity activity, String comment) {
        this.activity = activity;
        this.comment = comment;
    }

    @Override
    public void onStart() {
        this.activity.showLoadingDialog();
    }

    @Override
    public void onAllUploaded(ArrayList<String> imageUrls, String logTag) {
        // join the uploaded urls with commas, dropping the trailing one
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = imageUrls.iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next()).append(",");
        }
        // For urls u1 and u2 the builder holds u1,u2 followed by a comma, and cutting the last
        // character leaves u1,u2.
        String urls = sb.toString().substring(0, sb.toString().length() - 1);
        this.activity.sendComment(this.comment, urls);
    }
}
