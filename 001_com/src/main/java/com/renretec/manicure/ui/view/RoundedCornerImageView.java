/*
 * Draws the image as a rounded rectangle by filling it with a BitmapShader built from the current
 * image, and strokes an optional border around it. Each setImage method converts its input to
 * sourceBitmap and calls updateShader, which rebuilds the paints, the inner rectangle and a
 * center-crop matrix from the view size; onSizeChanged and setBorderWidth also call it. A call
 * made before the constructor finishes is deferred through pendingUpdate and replayed once the
 * border attributes are read. Only CENTER_CROP is accepted as the scale type.
 */
package com.renretec.manicure.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renretec.manicure.R;

public class RoundedCornerImageView extends ImageView {

	/**
	 * getScaleType always reports this value, and setScaleType rejects every other type.
	 */
	private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
	private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	private final RectF innerRect = new RectF();
	private final RectF viewRect = new RectF();

	private final Matrix shaderMatrix = new Matrix();
	private final Paint bitmapPaint = new Paint();
	private final Paint borderPaint = new Paint();

	private int borderColor = Color.WHITE;
	private int borderWidth = 0;

	private Bitmap sourceBitmap;
	private BitmapShader bitmapShader;
	private int bitmapWidth;
	private int bitmapHeight;
	private float cornerRadius;
	private float innerRadius;
	/**
	 * Stays false while the ImageView constructor runs. Fields with initializers, such as the
	 * rects and paints, are still null then, so updateShader only records pendingUpdate.
	 */
	private boolean isReady;
	private boolean pendingUpdate;

	public RoundedCornerImageView(Context context) {
		this(context, null);
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundedCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The super call is needed because this class's own setScaleType override never forwards
		// to ImageView.
		super.setScaleType(defaultScaleType);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView, defStyle, 0);

		// The border width is in pixels, defaulting to 0. The border colour defaults to opaque white.
		this.borderWidth = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_round_corner_border_width, 0);
		this.borderColor = typedArray.getColor(R.styleable.RoundCornerImageView_round_corner_border_color, Color.WHITE);

		typedArray.recycle();

		this.isReady = true;

		// This replays a shader update that was requested during the super constructor, for
		// example when the ImageView constructor sets an image. By this point the border width and
		// colour are known.
		if (this.pendingUpdate) {
			updateShader();
			this.pendingUpdate = false;
		}
	}

	/**
	 * Turns a drawable into a bitmap. Returns null for a null drawable, or if allocation runs out
	 * of memory. A ColorDrawable, or a drawable without an intrinsic size, becomes a 1x1 bitmap. For a TransitionDrawable, layer 1 must be a
	 * BitmapDrawable, otherwise the cast throws.
	 */
	private Bitmap toBitmap(Drawable drawable) {
		Bitmap bitmap = null;

		if (drawable != null) {
			
			if (!(drawable instanceof TransitionDrawable)) {
				if (drawable instanceof BitmapDrawable) {
					bitmap = ((BitmapDrawable) drawable).getBitmap();
				} else {
					try {
						if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0
								|| drawable.getIntrinsicHeight() <= 0) {
							// A 1x1 bitmap still gives the shader something to sample when the
							// drawable has no usable size.
							bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
						} else {
							bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
									bitmapConfig);
						}
						Canvas canvas = new Canvas(bitmap);
						// Bounds must match the bitmap, or draw would paint an area of a different
						// size.
						drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
						drawable.draw(canvas);
					} catch (OutOfMemoryError e) {
						bitmap = null;
					}
				}
			} else {
				// Only the layer at index 1 of the transition is used.
				bitmap = ((BitmapDrawable) ((TransitionDrawable) drawable).getDrawable(1)).getBitmap();
			}
		}
		return bitmap;
	}

	private void updateShader() {
		if (!this.isReady) {
			this.pendingUpdate = true;
			return;
		}

		// Without a bitmap, the paints and rects keep whatever they held before.
		if (this.sourceBitmap == null) {
			return;
		}

		// CLAMP repeats the edge pixels if the bitmap does not cover the whole shape.
		this.bitmapShader = new BitmapShader(this.sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		this.bitmapPaint.setAntiAlias(true);
		this.bitmapPaint.setShader(this.bitmapShader);

		this.borderPaint.setStyle(Paint.Style.STROKE);
		this.borderPaint.setAntiAlias(true);
		this.borderPaint.setColor(this.borderColor);
		this.borderPaint.setStrokeWidth(this.borderWidth);

		this.bitmapHeight = this.sourceBitmap.getHeight();
		this.bitmapWidth = this.sourceBitmap.getWidth();

		// Before layout, getWidth and getHeight are 0, so the rectangles are empty until
		// onSizeChanged runs this again.
		this.viewRect.set(0.0F, 0.0F, getWidth(), getHeight());
		this.innerRadius = Math.min((this.viewRect.height() - this.borderWidth) / 2.0F, (this.viewRect.width() - this.borderWidth) / 2.0F);

		// The view rect is shrunk by borderWidth on every side. For example, a 100x80 view with
		// border 4 gives (4,4,96,76), which is 92x72.
		this.innerRect.set(this.borderWidth, this.borderWidth, this.viewRect.width() - this.borderWidth, this.viewRect.height() - this.borderWidth);
		this.cornerRadius = Math.min(this.innerRect.height() / 2.0F, this.innerRect.width() / 2.0F);
		// Corners are drawn with a 10-pixel radius whatever the view size.
		this.cornerRadius = 10;
		updateShaderMatrix();
		invalidate();
	}

	/**
	 * Scales and centres the bitmap like CENTER_CROP inside the border.
	 */
	private void updateShaderMatrix() {
		this.shaderMatrix.set(null);

		float dx;
		float dy;
		float scale;
		// Aspect ratios are compared by cross-multiplying. For example, a 200x100 bitmap in a
		// 92x72 rect gives 14400 > 9200, so scale = 0.72, the scaled width is 144 and dx = -26,
		// which crops the sides evenly.
		if (this.bitmapWidth * this.innerRect.height() > this.innerRect.width() * this.bitmapHeight) {
			scale = this.innerRect.height() / this.bitmapHeight;
			dx = (this.innerRect.width() - scale * this.bitmapWidth) * 0.5F;
			dy = 0.0F;
		} else {
			scale = this.innerRect.width() / this.bitmapWidth;
			dx = 0.0F;
			dy = (this.innerRect.height() - scale * this.bitmapHeight) * 0.5F;
		}

		this.shaderMatrix.setScale(scale, scale);
		// Offsets are converted to int after adding 0.5, so dx = -26 becomes -25. The borderWidth
		// shift places the image inside the border.
		this.shaderMatrix.postTranslate((int) (0.5F + dx) + this.borderWidth, (int) (0.5F + dy) + this.borderWidth);
		this.bitmapShader.setLocalMatrix(this.shaderMatrix);
	}

	public int getBorderColor() {
		return borderColor;
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	@Override
	public ScaleType getScaleType() {
		return defaultScaleType;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With no drawable, neither the image nor the border is drawn.
		if (getDrawable() == null) {
			return;
		}
		RectF recf=new RectF(0f,0f,getWidth(),getHeight());
		// The inner rect is filled with the shader paint, and the border is stroked around it.
		canvas.drawRoundRect(this.innerRect, this.cornerRadius, this.cornerRadius,this.bitmapPaint);
		if (this.borderWidth > 0) {
			// A stroke is centred on its path, so insetting by half the width keeps it inside the
			// view. For example, a border of 4 gives an inset of 2.
			recf.inset(this.borderWidth / 2.0F, this.borderWidth / 2.0F);
			canvas.drawRoundRect(recf, this.cornerRadius, this.cornerRadius, this.borderPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateShader();
	}

	public void setBorderColor(int borderColor) {
		if (borderColor == this.borderColor){
			return;
		}
		
		this.borderColor = borderColor;
		// A colour change only needs the paint updated and a redraw, not a shader rebuild.
		this.borderPaint.setColor(this.borderColor);
		invalidate();
	}

	public void setBorderWidth(int borderWidth) {
		if (borderWidth == this.borderWidth){
			return;
		}
		
		this.borderWidth = borderWidth;
		// A width change moves innerRect and the matrix offset, so everything is rebuilt.
		updateShader();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		this.sourceBitmap = bm;
		updateShader();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		this.sourceBitmap = toBitmap(drawable);
		updateShader();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// The drawable is read back after super has loaded the resource, so the conversion sees
		// the new image.
		this.sourceBitmap = toBitmap(getDrawable());
		updateShader();
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// CENTER_CROP is accepted without any change; any other value throws
		// IllegalArgumentException.
		if (scaleType != defaultScaleType)
			throw new IllegalArgumentException(String.format("ScaleType %s not supported.", new Object[] { scaleType }));
	}
}
