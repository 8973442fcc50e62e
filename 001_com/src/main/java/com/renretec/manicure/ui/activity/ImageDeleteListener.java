/*
 * Confirm-dialog listener that deletes the image shown in ImageFilterActivity. On confirm it
 * dismisses the dialog and removes the current entry from both imagePaths and fileEntities,
 * keeping them aligned. It then updates the counter and the pager; when the only image is deleted,
 * it empties both lists and calls handleBack.
 */
package com.renretec.manicure.ui.activity;

import java.io.File;

import com.renretec.manicure.ui.dialog.ConfirmDialog;
import com.renretec.manicure.ui.dialog.ConfirmDialogListener;

class ImageDeleteListener implements ConfirmDialogListener {
    final ImageFilterActivity activity;
    final ConfirmDialog dialog;


    ImageDeleteListener(ImageFilterActivity foo, ConfirmDialog bar) {
        activity = foo;
        dialog = bar;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        if (activity.imagePaths.size() > 1) {
            int size = activity.imagePaths.size();
            activity.imagePaths.remove(activity.currentPosition);
            activity.fileEntities.remove(activity.currentPosition);
            int index = 0;
            // index stays 0 when the removed image was the last one. For example, with 3 images
            // and currentPosition 2 the counter becomes 2/2 and the pager moves to item 1;
            // removing position 1 of 3 also shows 2/2 and stays on item 1.
            if (activity.currentPosition + 1 != size)
                index = activity.currentPosition;
            if (index == 0 && activity.currentPosition > 0) {
                activity.counterView.setText(activity.imagePaths.size() + File.separator + activity.imagePaths.size());
            } else {
                activity.counterView.setText((activity.currentPosition + 1) + File.separator + activity.imagePaths.size());
            }
            activity.pageAdapter.notifyDataSetChanged();
            if (activity.currentPosition + 1 != size) {
                activity.viewPager.setCurrentItem(index, false);
            } else {
                activity.viewPager.setCurrentItem(activity.imagePaths.size() - 1, false);
            }
        } else if (activity.imagePaths.size() == 1) {
            activity.imagePaths.clear();
            activity.fileEntities.clear();
            activity.handleBack();
        }
    }

    @Override
    public void onCancel() {

    }


}
