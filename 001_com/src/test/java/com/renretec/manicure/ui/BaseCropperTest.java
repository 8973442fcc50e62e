/*
 * Drives the avatar cropper by touch under Robolectric. A blank 300x200 PNG is written to the
 * cache, and CropperActivity opens it with crop_head set. The single crop frame is dragged twice,
 * and pressing crop must finish the screen with RESULT_OK and a square saved image. Touches are
 * given in screen pixels while crop rects are in picture pixels, so the frame is first mapped
 * through the view's image matrix to convert between them.
 */
package com.renretec.manicure.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.renretec.manicure.R;
import com.renretec.manicure.ui.activity.CropperActivity;
import com.renretec.manicure.ui.view.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The avatar cropper (CropImageView) as TakePictureActivity opens it for a 300x200 picture. */
@RunWith(RobolectricTestRunner.class)
public class BaseCropperTest extends StartTestBase {

    private static void drag(CropImageView view, float x, float y, float toX) {
        long t = 0;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The down event lands at x and the move and up events at toX, all on row y and 10 ms
            // apart, so each call is one horizontal drag.
            MotionEvent event = MotionEvent.obtain(0, t += 10, action, action == MotionEvent.ACTION_DOWN ? x : toX, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The square avatar frame only moves, also when its edge is dragged, stops at the picture's edge and is what is saved. */
    @Test
    public void avatarFrameMovesStopsAtTheEdgeAndIsSaved() throws Exception {
        File picture = new File(app.getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        CropperActivity cropper = launch(CropperActivity.class, new Intent(app, CropperActivity.class)
                .putExtra("crop_head", true).putExtra("image_path", picture.getPath()));
        CropImageView view = (CropImageView) cropper.findViewById(R.id.cropimageview);
        await("crop frame", () -> view.cropAreas.size() == 1);
        // The square frame starts 160 wide and centred: 150 ± 80 gives 70..230 across and 100 ± 80
        // gives 20..180 down.
        assertEquals(new Rect(70, 20, 230, 180), view.cropAreas.get(0).getCropRect());

        RectF frame = new RectF(view.cropAreas.get(0).getCropRect());
        view.getImageMatrix().mapRect(frame);
        float scale = frame.width() / 160;
        // Grabbing the frame 2 pixels inside its right edge still moves the whole frame by 20, to
        // 90..250, instead of widening it.
        drag(view, frame.right - 2, frame.centerY(), frame.right - 2 + 20 * scale);
        assertEquals(new Rect(90, 20, 250, 180), view.cropAreas.get(0).getCropRect());
        // frame is not re-read, but its old centre still lies inside the moved frame. Moving by
        // 200 would give 290..450, so the frame stops at the picture's edge at 140..300.
        drag(view, frame.centerX(), frame.centerY(), frame.centerX() + 200 * scale);
        assertEquals(new Rect(140, 20, 300, 180), view.cropAreas.get(0).getCropRect());

        press(cropper.findViewById(R.id.btn_do_crop));
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shadowOf(cropper).getResultIntent().getStringExtra("image_path"), size);
        assertEquals(size.outWidth, size.outHeight);
    }
}
