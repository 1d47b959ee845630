/*
 * Draws a horizontal progress bar as a rounded track with a rounded fill whose width is progress /
 * maxProgress of the track. The fill uses thresholdColor when the value is at or below threshold
 * and progressColor above it. setProgress picks a path by animation mode. Without animation, it
 * stores the value and requests a redraw from any thread; the two animated modes hand the view and
 * the target value to a task started on a new thread. onMeasure stores the content size that
 * onDraw uses.
 */
package com.welveren.gmcchh.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 直线进度条
 */
@SuppressLint({ "DrawAllocation"})
public class StraightProgressView extends View {

	// Compared with maxProgress, 100, so progress is on a 0–100 scale; it is package-visible so
	// other classes in this package can read and write it.
	float progress;
	float maxProgress = 100;
	private int backgroundColor = Color.parseColor("#c1c1c1");
	private int progressColor = Color.parseColor("#87e73d");
	public static final int DEFAULT_PROGRESS_COLOR = Color.parseColor("#e30177");
	// Progress values up to and including this number draw in thresholdColor; the default is 10.
	private int threshold = 10;
	private int thresholdColor = DEFAULT_PROGRESS_COLOR;
	private Paint paint;
	// view的宽高
	private int viewWidth, viewHeight;
	
	private static final int DEFAULT_HEIGHT = 35;

	public StraightProgressView(Context context) {
		super(context);
		initPaint();
	}

	public StraightProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public StraightProgressView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Stores the content size, that is the spec size minus padding. onDraw draws from the
		// origin using these sizes.
		viewWidth = View.MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		viewHeight = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 初始化画笔
	 */
	private void initPaint() {
		if (paint == null) {
			// 初始化画笔
			paint = new Paint();
		}
	}

	// An unknown mode matches no case and is ignored.
	public synchronized void setProgress(float progress, int animation_mode) {
		switch (animation_mode) {
		case AnimationMode.FROM_RIGHT_TO_LEFT:
			setProgressFromRightToLeft(progress);
			break;
		case AnimationMode.FROM_LEFT_TO_RIGHT:
			setProgressFromLeftToRight(progress);
			break;
		case AnimationMode.WITHOUT_ANIMATION:
			setProgressWithoutAnimation(progress);
			break;

		default:
			break;
		}

	}

	/**
	 * 无动画，无动画设置进度
	 */
	private void setProgressWithoutAnimation(float progress) {
		this.progress = progress;
		// postInvalidate is used so the redraw can be requested from a non-UI thread.
		postInvalidate();
	}

	/**
	 * 从右向左设置进度，进度条将从右向左缩短
	 */
	private void setProgressFromRightToLeft(float progress) {
		// A target of 0 is ignored in this mode, so no task is started.
		if (progress != 0)
			new Thread(new ProgressDecreaseTask(this, progress)).start();
	}

	/**
	 * 从左到右设置进度，进度条将从左到右增长
	 */
	private void setProgressFromLeftToRight(float progress) {
		new Thread(new ProgressIncreaseTask(this, progress)).start();
	}

	public void setThreshold(int threshold, int color) {
		this.threshold = threshold;
		this.thresholdColor = color;
	}

	public void setProgressBarColor(int color) {
		this.progressColor = color;
	}

	public void setProgressBarBgColor(int color) {
		this.backgroundColor = color;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(viewHeight / 2f);
		paint.setColor(backgroundColor);
		canvas.save();
		canvas.drawRoundRect(new RectF(0, 0, viewWidth, viewHeight),
				viewHeight / 2, viewHeight / 2, paint);
		canvas.save();
		// 绘制进度
		float rate = progress / maxProgress;
		if (progress != 0) {
			// The comparison is inclusive, so a progress equal to threshold (10 by default) still
			// uses thresholdColor.
			if (progress <= threshold) {
				paint.setColor(thresholdColor);
			} else {
				paint.setColor(progressColor);
			}
			canvas.drawRoundRect(new RectF(0, 0, viewWidth * rate, viewHeight),
					viewHeight / 2, viewHeight / 2, paint);
			canvas.save();
		}
		super.onDraw(canvas);
	}

	public interface AnimationMode {
		int FROM_RIGHT_TO_LEFT = 0X32;// 16进制的32
		int FROM_LEFT_TO_RIGHT = 0X12;// 16进制的12
		int WITHOUT_ANIMATION = 0x22;
	}

}
