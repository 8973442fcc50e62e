package com.renretec.manicure.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that, on every draw, scales its BitmapDrawable to the measured size and paints it
 * through a mask with 4 dp rounded corners.
 */
public class RoundedImageView extends ImageView {

    public RoundedImageView(final Context context) {
        super(context);
    }

    public RoundedImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds a targetWidth x targetHeight bitmap that keeps source pixels only where the mask is
     * opaque. cornerDips is converted to pixels by display density: 4 dp at density 2 is an 8 px
     * radius.
     */
    private Bitmap createRoundedBitmap(final Context context, Bitmap bitmap,
            final int cornerDips, final int targetWidth, final int targetHeight, final boolean roundTopLeft,
            final boolean roundTopRight,final boolean roundBottomLeft,final boolean roundBottomRight) {

		final Bitmap output = Bitmap.createBitmap(targetWidth, targetHeight,
				Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(output);
		final float densityMultiplier = context.getResources()
				.getDisplayMetrics().density;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, targetWidth, targetHeight);

		// Draw the rounded mask shape
		final RectF roundedRect = new RectF(rect);
		final float roundPx = densityMultiplier * cornerDips;
		paint.setAntiAlias(true);
		// Clearing to fully transparent keeps the area outside the rounded shape empty after
		// SRC_IN.
		canvas.drawARGB(0, 0, 0, 0);
		// Only the mask's alpha matters here. SRC_IN takes the colour from the source bitmap.
		paint.setColor(0xff424242);
		canvas.drawRoundRect(roundedRect, roundPx, roundPx, paint);
		
		//下面这四个if在对应的角落画出矩形，使该角保持直角
		if(roundTopLeft){
			// The quarter boundaries use integer division. For a width of 101, the left quarters
			// end at 50.
			canvas.drawRect(0, 0, targetWidth/2, targetHeight/2, paint);
		}
		if(roundTopRight){
			canvas.drawRect(targetWidth/2, 0, targetWidth, targetHeight/2, paint);
		}
		if(roundBottomLeft){
			canvas.drawRect(0, targetHeight/2, targetWidth/2, targetHeight, paint);
		}
		if(roundBottomRight){
			canvas.drawRect(targetWidth/2, targetHeight/2, targetWidth, targetHeight, paint);
		}

		// Set xFermode
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		// Draw the source image through the mask
		canvas.drawBitmap(bitmap, 0, 0, paint);

		return output;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawables that are not a BitmapDrawable are drawn by ImageView without the rounded mask.
        if (getDrawable() != null && !(getDrawable() instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }
        final BitmapDrawable drawable = (BitmapDrawable) getDrawable();

        // If we haven't been assigned a drawable, or the layout size is zero
        if (drawable == null||getWidth()==0||getHeight()==0) {
            return;
        }

        // Get the drawable as a bitmap
        final Bitmap originalBitmap = drawable.getBitmap();
		// If no bitmap or it's been recycled just return
		if (originalBitmap == null || originalBitmap.isRecycled()) {
			return;
		}

        // Calculate the size for the new bitmap
        final int targetWidth = getMeasuredWidth();
        final int targetHeight = getMeasuredHeight();

        // Scale the bitmap if its size differs from the view
        Bitmap scaledBitmap = originalBitmap;
        // createScaledBitmap stretches to the exact target size, so the bitmap's aspect ratio is
        // not kept.
        if (targetWidth!=scaledBitmap.getWidth()||targetHeight!=scaledBitmap.getHeight()){
        	scaledBitmap=Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);
        }
        
        // Create the rounded bitmap
		scaledBitmap = createRoundedBitmap(getContext(), scaledBitmap, 4, targetWidth, targetHeight, 
				false, false, false, false);
        
        // Draw the bitmap to the canvas.
        canvas.drawBitmap(scaledBitmap, 0, 0, null);
        
    }

}
