/*
 * Supplies MaskedImage with its mask: a bitmap the size of the view with a black, anti-aliased
 * oval filling its bounds.
 */
package com.britezo.view.memo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A image view which displays a image in a circular shape.
 */
public class CircularImage extends MaskedImage {

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public final Bitmap createMask() {
		// The size is read when this is called. A view with zero width or height makes
		// Bitmap.createBitmap throw IllegalArgumentException. ARGB_8888 leaves the area outside
		// the oval fully transparent.
		Bitmap mask = Bitmap.createBitmap(
				getWidth(), 
				getHeight(), 
				Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		
		// The oval fills the full bounds: a 100x100 view gives a circle, and a 200x100 view gives
		// an ellipse.
		canvas.drawOval(
				new RectF(0, 0, getWidth(), getHeight()), 
				paint);
		
		return mask;
	}
}
