/*
 * Runs the crop step of an image edit, working on the bitmap held in the static fields
 * ImageFilterActivity.currentBitmap and ImageFilterActivity.backupBitmap. initViews lays out the
 * crop view, computes a centred starting rectangle with computeCropRect, and then calls
 * reloadImage, which pushes the bitmap into CropImageView and runs a background task behind a
 * modal progress dialog. applyCrop copies the selected region into a new bitmap and writes it as
 * JPEG to the display path of the FileEntity. saveImage restores the backup bitmap and writes that
 * instead. Both then recompute the rectangle and reload the view.
 */
package com.renretec.manicure.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renretec.manicure.entity.FileEntity;
import com.renretec.manicure.ui.LifecycleActivity;
import com.renretec.manicure.ui.view.cropper.CropImageView;
import com.renretec.manicure.ui.view.cropper.CropArea;
import com.renretec.manicure.util.BitmapUtils;
import com.renretec.manicure.util.EventHub;
import com.renretec.manicure.util.PhotoEditor;
import com.renretec.manicure.util.PopupMenuHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import com.renretec.manicure.R;

public class ImageFilterCropActivity extends LifecycleActivity implements View.OnClickListener {
    CropImageView cropImageView;
    CropArea cropHelper;
    CropArea cropper;
    private RelativeLayout cropContainer;
    private RelativeLayout bottomBar;
    private ImageView saveButton;
    private ImageView shareButton;
    private ImageView confirmButton;
    private ImageView previewButton;
    /**
     * Target crop ratio used by computeCropRect; if either is 0 the starting crop is square.
     */
    int aspectWidth;
    int aspectHeight;
    private FileEntity fileEntity;
    /**
     * Source file path from the "current_path" extra, used to check whether the image is
     * EXIF-rotated by 90 degrees.
     */
    String currentPath;
    Runnable callback = new ZoomRunnable(this);

    // Shows a progress dialog and runs the task on a background thread
    private static void showProgressAndRun(LifecycleActivity activity, String title, String message, Runnable task, Handler handler) {
        // Indeterminate and not cancelable, so the user cannot dismiss it while the task runs on
        // the new thread.
        ProgressDialog dialog = ProgressDialog.show(activity, title, message, true, false);
        (new Thread(new ProgressDialogTask(activity, task, dialog, handler))).start();
    }

    /**
     * Does nothing once the activity is finishing, so a reload that arrives after finish() cannot
     * touch the views.
     */
    void reloadImage(boolean rotate) {
        if (!this.isFinishing()) {
            if (rotate) {
                // Replaces the shared bitmap with the rotated one, so later crops and saves work
                // on the rotated image.
                ImageFilterActivity.currentBitmap = BitmapUtils.rotateNinetyDegrees(ImageFilterActivity.currentBitmap, 1);
            }

            this.cropImageView.setBitmap(ImageFilterActivity.currentBitmap, true);
            // The progress title is null, so only the message string is shown; the task and
            // this.handler are passed through to ProgressDialogTask.
            showProgressAndRun(this, null, this.getResources().getString(R.string.runningFaceDetection), new WaitForPostRunnable(this), this.handler);
        }
    }

    /**
     * The crop view needs its activity back-reference before the image is loaded, and
     * computeCropRect must run before reloadImage.
     */
    private void initViews() {
        this.cropImageView = (CropImageView)this.findViewById(R.id.img_crop);
        this.cropImageView.activity = this;
        this.cropContainer = (RelativeLayout)this.findViewById(R.id.relative_crop);
        this.saveButton = (ImageView)this.findViewById(R.id.img_reset_crop);
        this.shareButton = (ImageView)this.findViewById(R.id.img_select_proportion);
        this.confirmButton = (ImageView)this.findViewById(R.id.img_sure_crop);
        this.previewButton = (ImageView)this.findViewById(R.id.img_cut);
        this.bottomBar = (RelativeLayout)this.findViewById(R.id.relative_edit_title);
        this.saveButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.findViewById(R.id.relative_download_360).setOnClickListener(this);
        this.findViewById(R.id.relative_edit_left_title).setOnClickListener(this);
        this.findViewById(R.id.relative_edit_right_title).setOnClickListener(this);
        this.cropContainer.startAnimation(this.enterAnimation);
        this.cropContainer.setVisibility(View.VISIBLE);
        this.cropImageView.setVisibility(View.VISIBLE);
        this.computeCropRect();
        this.reloadImage(BitmapUtils.isExifRotated90(this.currentPath));
        // Cleared after the load so the first tap on confirm is not blocked by the applyCrop
        // re-entry guard.
        this.enabled = false;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_from_right);
        this.bottomBar.startAnimation(animation);
    }

    /**
     * Does nothing when there is no backup bitmap; otherwise it puts the backup back into both the
     * view and currentBitmap, and then overwrites the display file with it.
     */
    private void saveImage() {
        this.enabled = false;
        if (ImageFilterActivity.backupBitmap != null) {
            this.cropImageView.reset();
            this.cropImageView.setBitmap(ImageFilterActivity.backupBitmap, false);
            this.cropImageView.center(true, true);
            ImageFilterActivity.currentBitmap = ImageFilterActivity.backupBitmap;
            String path = PhotoEditor.getInstance().getDisplayPath(this.fileEntity);
            File file = new File(path);
            FileOutputStream stream = null;

            try {
                stream = new FileOutputStream(file);
                // Rescaled through BitmapUtils.scaleToWidth with 1000 before compressing at JPEG
                // quality 100; the rescaled bitmap also becomes currentBitmap.
                ImageFilterActivity.currentBitmap = BitmapUtils.scaleToWidth(ImageFilterActivity.currentBitmap, 1000);
                ImageFilterActivity.currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
            } catch (Exception e) {
                // A write failure is only logged, and the notify and reload below still run.
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            // Posts index 26 through EventHub so listeners learn the display file changed;
            // applyCrop posts 25 instead.
            EventHub.getInstance().notifyIndexChanged(26);
            this.computeCropRect();
            this.reloadImage(BitmapUtils.isExifRotated90(this.currentPath));
            this.enabled = false;
        }
    }

    void saveAndReload() {
        this.saveImage();
    }

    /**
     * Returns [full image Rect, centred crop RectF], both in bitmap pixels. Example: a 1000x800
     * bitmap with ratio 16:9 gives width 800*4/5=640 and height 9*640/16=360, which gives the rect
     * (180,220,820,580).
     */
    public Object[] computeCropRect() {
        Object[] rects = new Object[2];
        // Drops the previous helper area from the view before a new one is made, so helpers do not
        // pile up across reloads.
        if (this.cropHelper != null) {
            this.cropImageView.removeCropArea(this.cropHelper);
        }

        this.cropHelper = new CropArea(this.cropImageView);
        this.cropHelper.setFocused(false);
        int width = ImageFilterActivity.currentBitmap.getWidth();
        int height = ImageFilterActivity.currentBitmap.getHeight();
        Rect imageRect = new Rect(0, 0, width, height);
        // Four fifths of the shorter side, in integer math; this is the starting width.
        int cropWidth = Math.min(width, height) * 4 / 5;
        int cropHeight;
        if (this.aspectWidth != 0 && this.aspectHeight != 0) {
            if (this.aspectWidth > this.aspectHeight) {
                cropHeight = this.aspectHeight * cropWidth / this.aspectWidth;
            } else {
                cropHeight = cropWidth;
                cropWidth = this.aspectWidth * cropHeight / this.aspectHeight;
            }
        } else {
            cropHeight = cropWidth;
        }

        // Integer halving centres the crop; an odd leftover drops one pixel to the right or
        // bottom.
        int left = (width - cropWidth) / 2;
        int top = (height - cropHeight) / 2;
        RectF cropRect = new RectF((float)left, (float)top, (float)(cropWidth + left), (float)(cropHeight + top));

        rects[0] = imageRect;
        rects[1] = cropRect;
        return rects;
    }

    void showImageChooser() {
        PopupMenuHelper.getInstance().showPopup(this, this.previewButton, new AspectRatioListener(this));
    }

    /**
     * The enabled flag works as a re-entry guard: it is set while a crop runs and cleared on every
     * exit path.
     */
    void applyCrop() {
        if (!this.enabled) {
            this.enabled = true;
            Rect cropRect = this.cropper.getCropRect();
            int width = cropRect.width();
            int height = cropRect.height();
            // The new bitmap is exactly the crop size and drawBitmap maps cropRect onto (0,0,w,h),
            // so pixels copy 1:1. RGB_565 drops any alpha.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            Rect targetRect = new Rect(0, 0, width, height);
            canvas.drawBitmap(ImageFilterActivity.currentBitmap, cropRect, targetRect, null);
            ImageFilterActivity.currentBitmap = bitmap;
            this.cropImageView.reset();
            this.cropImageView.setImageBitmap(null);
            this.cropImageView.setBitmap(ImageFilterActivity.currentBitmap, true);
            this.cropImageView.center(true, true);
            // Removes the old crop areas from the view, because they refer to the coordinates of
            // the uncropped image.
            this.cropImageView.cropAreas.clear();
            String path = PhotoEditor.getInstance().getDisplayPath(this.fileEntity);
            File file = new File(path);
            FileOutputStream stream = null;

            try {
                stream = new FileOutputStream(file);
                ImageFilterActivity.currentBitmap = BitmapUtils.scaleToWidth(ImageFilterActivity.currentBitmap, 1000);
                ImageFilterActivity.currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                // On a write failure the backup bitmap is restored and the activity ends with
                // RESULT_CANCELED, so the caller never sees a half-saved crop.
                ImageFilterActivity.currentBitmap = ImageFilterActivity.backupBitmap;
                this.setResult(RESULT_CANCELED);
                this.finish();
                this.enabled = false;
                return;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            EventHub.getInstance().notifyIndexChanged(25);
            this.computeCropRect();
            // Passes false because the cropped bitmap is already upright; rotating it again would
            // turn it twice.
            this.reloadImage(false);
            this.enabled = false;
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        case R.id.relative_edit_left_title:
            // Leaving by this button restores and writes the backup image before returning
            // RESULT_CANCELED.
            this.saveImage();
            this.setResult(RESULT_CANCELED);
            this.finish();
            break;
        case R.id.relative_edit_right_title:
            this.setResult(RESULT_OK);
            this.finish();
            break;
        case R.id.relative_download_360:
            PhotoEditor.getInstance().showUpdateDialog(this);
            break;
        case R.id.img_reset_crop:
            this.saveAndReload();
            break;
        case R.id.img_select_proportion:
            this.showImageChooser();
            break;
        case R.id.img_sure_crop:
            this.applyCrop();
            // applyCrop calls finish itself only on failure, so RESULT_OK is set only when the
            // crop was saved.
            if (!this.isFinishing()) {
                this.setResult(RESULT_OK);
                this.finish();
            }
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_image_filter_crop);
        this.fileEntity = (FileEntity)this.getIntent().getSerializableExtra("filter_file");
        this.currentPath = this.getIntent().getStringExtra("current_path");
        // The extras are required, and the activity finishes when either one is missing.
        if (this.fileEntity == null || this.currentPath == null) {
            this.finish();
        }
        this.initViews();
    }
}
