/*
 * Keeps one crop rectangle in bitmap coordinates and maps it through a copy of the image-to-view
 * matrix for drawing and touch tests. The owning view overwrites that matrix on each draw, so hits
 * and drags use the last drawn mapping. getHit turns a touch into an edge mask, which the caller
 * keeps and passes back to handleMotion with each move step.
 */
package com.renretec.manicure.ui.view.cropper;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * One crop rectangle over a CropImageView, kept in image coordinates inside the image bounds.
 * The focused area dims the image outside it. A resizable area grows or shrinks from the edge
 * that is dragged, keeping the aspect ratio when asked to.
 */
public class CropArea {

    /**
     * Edge values are separate bits so a corner grab ORs two of them, e.g. LEFT | TOP = 5; MOVE is
     * tested only by equality.
     */
    public static final int NONE = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int TOP = 4;
    public static final int BOTTOM = 8;
    public static final int MOVE = 16;
    /**
     * HIT_SLOP is in view pixels, as hits are tested on the mapped rectangle; MIN_SIZE is in
     * bitmap units, as sizes are checked on cropRect.
     */
    private static final float HIT_SLOP = 24F;
    private static final float MIN_SIZE = 25F;

    final Matrix matrix = new Matrix();
    private final View view;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private Rect imageRect;
    private RectF cropRect;
    private boolean oval;
    private boolean keepAspect;
    private float aspect;
    private boolean resizable = true;
    private boolean focused;

    public CropArea(View view) {
        this.view = view;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3F);
        framePaint.setColor(Color.WHITE);
        dimPaint.setColor(0x88000000);
    }

    /**
     * The rectangle is copied, and the aspect used by keepAspect resizes is fixed from its
     * starting shape, e.g. 300 by 200 gives 1.5.
     */
    public void setup(Matrix matrix, Rect imageRect, RectF cropRect, boolean oval, boolean keepAspect) {
        this.matrix.set(matrix);
        this.imageRect = imageRect;
        this.cropRect = new RectF(cropRect);
        this.oval = oval;
        this.keepAspect = keepAspect;
        this.aspect = cropRect.width() / cropRect.height();
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
        view.invalidate();
    }

    public Rect getCropRect() {
        return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
    }

    private RectF screenRect() {
        RectF rect = new RectF(cropRect);
        matrix.mapRect(rect);
        return rect;
    }

    void draw(Canvas canvas) {
        if (cropRect == null) {
            return;
        }
        RectF rect = screenRect();
        if (focused) {
            // The outer rectangle winds clockwise and the crop shape counter-clockwise, so under
            // the path's default winding fill they cancel inside the crop and only the
            // surroundings are dimmed.
            Path outside = new Path();
            outside.addRect(0, 0, canvas.getWidth(), canvas.getHeight(), Path.Direction.CW);
            if (oval) {
                outside.addOval(rect, Path.Direction.CCW);
            } else {
                outside.addRect(rect, Path.Direction.CCW);
            }
            canvas.drawPath(outside, dimPaint);
        }
        if (oval) {
            canvas.drawOval(rect, framePaint);
        } else {
            canvas.drawRect(rect, framePaint);
        }
    }

    /**
     * Which edges (LEFT, RIGHT, TOP, BOTTOM flags) a touch at view point x, y grabs, MOVE inside
     * the area, or NONE outside it. A fixed-size area only moves.
     */
    int getHit(float x, float y) {
        if (cropRect == null) {
            return NONE;
        }
        RectF rect = screenRect();
        boolean inX = x >= rect.left - HIT_SLOP && x <= rect.right + HIT_SLOP;
        boolean inY = y >= rect.top - HIT_SLOP && y <= rect.bottom + HIT_SLOP;
        if (!inX || !inY) {
            return NONE;
        }
        int edge = NONE;
        if (resizable) {
            // Left is tested before right and top before bottom, so on an area narrower than twice
            // the slop the left edge wins over the right.
            if (Math.abs(x - rect.left) < HIT_SLOP) {
                edge |= LEFT;
            } else if (Math.abs(x - rect.right) < HIT_SLOP) {
                edge |= RIGHT;
            }
            if (Math.abs(y - rect.top) < HIT_SLOP) {
                edge |= TOP;
            } else if (Math.abs(y - rect.bottom) < HIT_SLOP) {
                edge |= BOTTOM;
            }
        }
        return edge == NONE ? (rect.contains(x, y) ? MOVE : NONE) : edge;
    }

    /** Applies a drag of dx, dy view pixels to the grabbed edges, or moves the whole area. */
    void handleMotion(int edge, float dx, float dy) {
        RectF rect = screenRect();
        // Bitmap units per view pixel; a bitmap shown at twice its size gives 0.5, so a 10 pixel
        // drag becomes 5 units.
        float scaleX = cropRect.width() / rect.width();
        float scaleY = cropRect.height() / rect.height();
        dx *= scaleX;
        dy *= scaleY;
        if (edge == MOVE) {
            cropRect.offset(dx, dy);
            // Pushes a moved rectangle back inside imageRect: with imageRect.left 0 and
            // cropRect.left at -5 the x offset is 5, so the area stops at the border.
            cropRect.offset(Math.max(0, imageRect.left - cropRect.left) - Math.max(0, cropRect.right - imageRect.right),
                    Math.max(0, imageRect.top - cropRect.top) - Math.max(0, cropRect.bottom - imageRect.bottom));
        } else {
            RectF grown = new RectF(cropRect);
            if ((edge & LEFT) != 0) {
                grown.left += dx;
            }
            if ((edge & RIGHT) != 0) {
                grown.right += dx;
            }
            if ((edge & TOP) != 0) {
                grown.top += dy;
            }
            if ((edge & BOTTOM) != 0) {
                grown.bottom += dy;
            }
            if (keepAspect) {
                // A side-edge drag derives the height from the new width, anchored at the bottom
                // when the top is also grabbed; a top or bottom drag alone derives the width,
                // anchored at the left.
                if ((edge & (LEFT | RIGHT)) != 0) {
                    float height = grown.width() / aspect;
                    if ((edge & TOP) != 0) {
                        grown.top = grown.bottom - height;
                    } else {
                        grown.bottom = grown.top + height;
                    }
                } else {
                    float width = grown.height() * aspect;
                    grown.right = grown.left + width;
                }
            }
            // The step is taken whole or not at all: one that would shrink below MIN_SIZE or cross
            // imageRect leaves cropRect as it was.
            if (grown.width() >= MIN_SIZE && grown.height() >= MIN_SIZE && grown.left >= imageRect.left
                    && grown.top >= imageRect.top && grown.right <= imageRect.right
                    && grown.bottom <= imageRect.bottom) {
                cropRect.set(grown);
            }
        }
        view.invalidate();
    }
}
