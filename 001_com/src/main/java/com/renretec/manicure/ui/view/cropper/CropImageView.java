/*
 * Places a bitmap through two matrices: a base matrix that fits and centres it in the view, and a
 * supplementary one, reset or shifted by center, applied after it. Their product becomes the image
 * matrix and is copied into every crop area on draw, so the areas map their bitmap rectangles with
 * the same transform. A touch down picks the area and edge to drag, and move events feed pixel
 * deltas to that area until up or cancel.
 */
package com.renretec.manicure.ui.view.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.renretec.manicure.ui.LifecycleActivity;

import java.util.ArrayList;

/**
 * Shows a bitmap fitted and centred in the view and the crop areas over it. A drag moves the
 * touched area, or resizes it from the touched edge. Touches are ignored while the activity is
 * busy (its enabled flag).
 */
public class CropImageView extends ImageView {

    public LifecycleActivity activity;
    public final ArrayList<CropArea> cropAreas = new ArrayList<CropArea>();
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused for every product, so getImageViewMatrix hands back the same instance, overwritten on
     * each call.
     */
    private final Matrix displayMatrix = new Matrix();
    private Bitmap bitmap;
    private CropArea motionArea;
    private int motionEdge;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setBitmap(Bitmap bitmap, boolean resetSupp) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
        // While the view has no size yet the base matrix stays identity; onLayout refits it once
        // the size is known.
        fitBase();
        if (resetSupp) {
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
    }

    public void setBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        setBitmap(bitmap, resetSupp);
    }

    public void clear() {
        setBitmap(null, true);
    }

    public void reset() {
        suppMatrix.reset();
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * Only the supplementary X scale is read, so a reset matrix gives 1 whatever the fit scale.
     */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the image so that, on each chosen axis, a smaller image is centred and a larger one
     * leaves no gap at either edge.
     */
    public void center(boolean horizontal, boolean vertical) {
        if (bitmap == null) {
            return;
        }
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageViewMatrix().mapRect(rect);
        float dx = 0;
        float dy = 0;
        if (horizontal) {
            dx = offset(rect.left, rect.right, getWidth());
        }
        if (vertical) {
            dy = offset(rect.top, rect.bottom, getHeight());
        }
        suppMatrix.postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * Shift for one axis: an image at 100..700 in a 1000 view is narrower and gets (1000 - 600) /
     * 2 - 100 = 100, landing at 200..800; one at -300..900, wider than the view, gets 100, closing
     * the right-hand gap.
     */
    private static float offset(float start, float end, int size) {
        if (end - start < size) {
            return (size - (end - start)) / 2 - start;
        } else if (start > 0) {
            return -start;
        } else if (end < size) {
            return size - end;
        }
        return 0;
    }

    public void addCropArea(CropArea area) {
        cropAreas.add(area);
        invalidate();
    }

    public void removeCropArea(CropArea area) {
        cropAreas.remove(area);
        invalidate();
    }

    private Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    private void fitBase() {
        baseMatrix.reset();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller ratio wins: a 2000 by 2000 bitmap in a 1000 by 500 view scales by 0.25 to
        // 500 by 500 and is shifted 250 right.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the base is refitted, so any supplementary shift survives a size change.
        if (changed && bitmap != null) {
            fitBase();
            setImageMatrix(getImageViewMatrix());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropArea area : cropAreas) {
            // Areas read this matrix later in getHit and handleMotion, so a touch uses the
            // transform of the last drawn frame.
            area.matrix.set(getImageMatrix());
            area.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (activity != null && activity.enabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The first area in list order that reports a hit takes the drag; later
                // overlapping areas are not asked.
                for (CropArea area : cropAreas) {
                    int edge = area.getHit(event.getX(), event.getY());
                    if (edge != CropArea.NONE) {
                        motionArea = area;
                        motionEdge = edge;
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionArea != null) {
                    // Deltas are from the previous event, not the down point, since lastX and
                    // lastY move on with each step.
                    motionArea.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                motionArea = null;
                break;
        }
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }
}
