/*
 * Draws the normal ImageView content clipped to a rounded rectangle covering the whole view; the
 * path and rect are reused across draws.
 */
package com.cyvelix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Picture in a chat row, drawn inside a rounded bubble.
 */
public class MaskImage extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();

    public MaskImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is 8 dp; at density 3.0 that is 24 px.
        float radius = 8 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip lies between save and restore so the rounded mask does not stay on the canvas
        // for later drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
