/*
 * Sizes the width from the measured height so a bitmap keeps its aspect ratio; drawables that are
 * missing or not bitmaps use the normal measure.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SmartImageView extends ImageView {

	public SmartImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context) {
		super(context);
	}
	private Bitmap bitmap;
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable drawable = getDrawable();
		// Only a BitmapDrawable yields a bitmap; any other drawable leaves bitmap null and both
		// specs untouched.
		bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
		if (bitmap != null) {
			// 按图片宽高比由高度推算宽度
			int height = MeasureSpec.getSize(heightMeasureSpec);
			// Example: height 300, no padding, bitmap 400x200 gives width 300 * 2.0 = 600, set as
			// EXACTLY; the height spec passes through unchanged.
			int width = (int) ((height - getPaddingLeft()- getPaddingRight()) * (bitmap.getWidth() * 1.0 / bitmap.getHeight()));
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
