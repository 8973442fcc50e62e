/*
 * Each onDraw paints up to three layers: an optional filled disc, the bitmap clipped to a circle
 * through a BitmapShader, then a stroked ring. Radii come from half the view's shorter side.
 * Drawables that are not bitmaps are first rasterised by toBitmap. The setters only change paint
 * state and invalidate.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renretec.manicure.R;

/**
 * Shows its image cropped to the largest centred circle, with a ring of border_width in
 * border_color around it. With border fill on, the circle is first painted in border_color2, so an
 * image with transparent parts shows a solid disc behind it.
 */
public class CircleImageView2 extends ImageView {

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    /**
     * Ring thickness in pixels, read once from the layout; there is no setter, so it stays fixed
     * after construction.
     */
    private int borderWidth;
    private boolean borderFill;

    public CircleImageView2(Context context) {
        this(context, null);
    }

    public CircleImageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
        borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
        borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, 0xFFFFFFFF));
        fillPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color2, 0xFFFFFFFF));
        a.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderFill(boolean fill) {
        borderFill = fill;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        // Without an image or fill the method returns before the ring is drawn, so an empty view
        // shows no border.
        if (drawable == null && !borderFill) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For a 100x80 view, outer is 40; with a 4px border, inner is 36.
        float outer = Math.min(cx, cy);
        float inner = outer - borderWidth;
        if (borderFill) {
            canvas.drawCircle(cx, cy, inner, fillPaint);
        }
        Bitmap bitmap = toBitmap(drawable);
        // inner is 0 or less when the border is at least half the shorter side, and the image is
        // then skipped.
        if (bitmap != null && inner > 0) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Centre-crop the bitmap onto the inner circle's square.
            float scale = 2 * inner / Math.min(bitmap.getWidth(), bitmap.getHeight());
            shaderMatrix.setScale(scale, scale);
            // With inner 36, a 200x100 bitmap gets scale 72/100 = 0.72 and becomes 144x72; the
            // shift puts its centre on (cx, cy), so the short side exactly spans the circle.
            shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f,
                    cy - bitmap.getHeight() * scale / 2f);
            shader.setLocalMatrix(shaderMatrix);
            bitmapPaint.setShader(shader);
            canvas.drawCircle(cx, cy, inner, bitmapPaint);
        }
        if (borderWidth > 0) {
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so radius outer - borderWidth/2 puts the ring
            // between inner and outer, inside the view.
            canvas.drawCircle(cx, cy, outer - borderWidth / 2f, borderPaint);
        }
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        if (drawable == null) {
            return null;
        }
        // A ColorDrawable reports no intrinsic size (-1), so a 2x2 bitmap is made; CLAMP then
        // spreads its colour over the whole circle.
        int width = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicWidth();
        int height = drawable instanceof ColorDrawable ? 2 : drawable.getIntrinsicHeight();
        // A drawable with no intrinsic size cannot be rasterised here, so no image is drawn.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
