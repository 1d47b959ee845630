/*
 * Covers its whole area with opaque black. onSizeChanged keeps the latest size and onDraw fills a
 * rectangle from the top-left corner to that size, so until the first size change both sizes are 0
 * and nothing shows. Touches get the default View handling.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public class BlackMaskView extends View {
	private Paint paint = new Paint();
	private Bitmap bitmap;
	private Resources resources;
	private Rect maskRect;
	private Rect bounds;
	private int[] values;
	private int width;
	private int height;

	/**
	 * The varargs values are only stored.
	 */
	public BlackMaskView(Context context, int... values) {
		super(context);
		this.values = values;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Alpha 255 makes the black fill fully opaque.
		paint.setARGB(255, 0, 0, 0);
		maskRect = new Rect(0, 0, width, height);
		canvas.drawRect(maskRect, paint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
