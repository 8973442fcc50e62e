package com.renretec.manicure.ui.view.cropper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The crop frame of the avatar / cover cropper: a 1000x800 picture shown at half size in a
 * 500x400 view, with a 400x400 frame at (100,100) in picture pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseCropperTest {

    private CropImageView view;

    @Before
    public void showPicture() {
        view = new CropImageView(RuntimeEnvironment.getApplication());
        view.setBitmap(Bitmap.createBitmap(1000, 800, Bitmap.Config.RGB_565), true);
        view.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 500, 400);
    }

    private CropArea frame(boolean resizable) {
        CropArea area = new CropArea(view);
        area.setResizable(resizable);
        area.setup(view.getImageMatrix(), new Rect(0, 0, 1000, 800), new RectF(100, 100, 500, 500), false, true);
        view.addCropArea(area);
        return area;
    }

    private void drag(float x, float y, float toX) {
        long t = 0;
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
            MotionEvent event = MotionEvent.obtain(0, t += 10, action, action == MotionEvent.ACTION_DOWN ? x : toX, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Dragging inside moves the frame in picture pixels, and it stops at the picture's edge. */
    @Test
    public void movedFrameStaysOnThePicture() {
        CropArea area = frame(true);
        drag(150, 150, 200);
        assertEquals(new Rect(200, 100, 600, 500), area.getCropRect());
        drag(200, 150, 700);
        assertEquals(new Rect(600, 100, 1000, 500), area.getCropRect());
    }

    /**
     * Dragging the right edge grows a resizable frame and keeps its ratio; a fixed-size frame
     * (avatar) only moves.
     */
    @Test
    public void edgeDragResizesOnlyResizableFrames() {
        CropArea area = frame(true);
        drag(245, 150, 295);
        assertEquals(new Rect(100, 100, 600, 600), area.getCropRect());

        view.removeCropArea(area);
        CropArea fixed = frame(false);
        drag(245, 150, 295);
        assertEquals(new Rect(200, 100, 600, 500), fixed.getCropRect());
    }
}
