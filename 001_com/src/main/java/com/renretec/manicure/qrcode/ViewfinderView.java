/*
 * Draws the scan overlay above the camera preview. Four translucent rectangles cover everything
 * outside CameraManager's framing square. While setNetworkState(false) is in force, a darker fill
 * covers the square itself. A solid outline marks the square's edges.
 */
package com.renretec.manicure.qrcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Darkens the camera preview around the framing square and outlines the square; without network
 * the square is darkened too, since a scan is not acted on then.
 */
public final class ViewfinderView extends View {

    /**
     * Alpha 0x60 of 0xFF is about 38% black for the area outside the square. OFFLINE_COLOR's 0xA0
     * is about 63%.
     */
    private static final int MASK_COLOR = 0x60000000;
    private static final int OFFLINE_COLOR = 0xA0000000;
    private static final int FRAME_COLOR = 0xFFFF4A7D;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean networkAvailable = true;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNetworkState(boolean available) {
        networkAvailable = available;
        invalidate();
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.getInstance();
        // Before CameraManager.init has run there is no framing square, so nothing is drawn.
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Top band, strips left and right of the square, then bottom band. The four pieces tile
        // the area outside the square without overlapping, so the mask has an even tint.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        if (!networkAvailable) {
            paint.setColor(OFFLINE_COLOR);
            canvas.drawRect(frame, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the square's edges, so half of the 4-pixel line falls inside
        // the square and half over the mask.
        paint.setStrokeWidth(4);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, paint);
    }
}
