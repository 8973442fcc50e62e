/*
 * Handles a tap on a picture in PhotoPictureListActivity. When PostCache.loaded is set, the tap
 * toggles selection: create-store mode keeps at most one file selected, and other modes allow up
 * to maxPhotos and keep countText current. When it is not set, the tap returns the picture's
 * absolute path in PostCache.selectedName with RESULT_OK and closes the screen.
 */
package com.renretec.manicure.ui.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.renretec.manicure.R;
import com.renretec.manicure.entity.FileEntity;
import com.renretec.manicure.net.PostCache;
import com.renretec.manicure.util.NavUtils;

class PhotoPictureItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoPictureListActivity activity;

    PhotoPictureItemClickListener(PhotoPictureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PostCache.loaded) {
            FileEntity fileEntity = (FileEntity) this.activity.adapter.getItem(position);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds and MIME type are decoded, not the pixels, so the check stays cheap
            // even for large files.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(fileEntity.file.getAbsolutePath(), options);
            // A file with no decodable type, a BMP or a GIF is refused with a toast and leaves the
            // selection unchanged.
            if ((!TextUtils.isEmpty(options.outMimeType))
                    && (!options.outMimeType.equals("image/bmp"))
                    && (!options.outMimeType.equals("image/gif"))) {
                if (this.activity.fromCreateStore) {
                    // Create-store mode is single-select. Tapping the selected file clears it;
                    // tapping another file unmarks every earlier pick and makes this one the only
                    // selection, with the count at 1.
                    if (fileEntity.selected) {
                        fileEntity.selected = false;
                        this.activity.selectedFiles.remove(fileEntity);
                        this.activity.selectedPhotosNum = 0;
                    } else {
                        fileEntity.selected = true;
                        // position is reused here as the loop index; its tap value is no longer
                        // needed after getItem.
                        position = 0;
                        while (position < this.activity.selectedFiles.size()) {
                            this.activity.selectedFiles.get(position).selected = false;
                            position += 1;
                        }
                        this.activity.selectedFiles.clear();
                        this.activity.selectedFiles.add(fileEntity);
                        this.activity.selectedPhotosNum = 1;
                    }
                } else if (fileEntity.selected) {
                    fileEntity.selected = false;
                    this.activity.selectedPhotosNum -= 1;
                    this.activity.selectedFiles.remove(fileEntity);
                    this.activity.countText.setText(this.activity.selectedPhotosNum + "");
                } else if (this.activity.selectedPhotosNum == this.activity.maxPhotos) {
                    NavUtils.showResourceToast(this.activity, R.string.select_photo_over_limit);
                    return;
                } else {
                    fileEntity.selected = true;
                    this.activity.selectedPhotosNum += 1;
                    this.activity.selectedFiles.add(fileEntity);
                    this.activity.countText.setText(this.activity.selectedPhotosNum + "");
                }
                // Redraws the grid so the changed selected flags are shown.
                this.activity.adapter.notifyDataSetChanged();
            } else {
                NavUtils.showResourceToast(this.activity, R.string.invalid_pic_format);
            }
        } else {
            PostCache.selectedName = this.activity.adapter.getItems().get(position).file.getAbsoluteFile().getAbsolutePath();
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.finish();
        }
    }
}
