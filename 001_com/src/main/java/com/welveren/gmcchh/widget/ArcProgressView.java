/*
 * Draws a 240-degree arc gauge: a background arc with a progress arc over it, whose sweep is
 * progress divided by maxProgress. onMeasure sets an exact width and a height just tall enough for
 * the arc's lower ends. It also stores arcSize, the side of the square that onDraw uses to bound
 * the arc. animateProgress records the maximum and starts a ProgressAnimator on a new thread with
 * this view and the target value. The stroke width in pixels is set at construction, and the
 * colour setters only store values.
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

import com.welveren.mobile.util.DensityUtils;

@SuppressLint("DrawAllocation")
public class ArcProgressView extends View {

	private final static int ARC_START_ANGLE = 150;// 弧形开始角度 150度
	private final static int THIRD_CIRCLE = 120; // 120度，两倍为弧形扫过的角度 240度
	private final static int QUARTER_CIRCLE = 90;// 四分之一圆 90度
	private final static int MEASURE_ANGLE = 30; // 测量时的角度 30

	private final static int FULL_CIRCLE = THIRD_CIRCLE * 3;// 整圆 360度
	private final static int DEFAULT_STROKE_WIDTH = 5; // 默认圆画笔宽度

	private int viewWidth;
	private int viewHeight;

	private int backgroundColor;
	private int progressColor;
	private int strokeWidth; // 实际画笔宽度
	private float maxProgress = 100; // 设定的最大进度
	/**
	 * Progress in the same units as maxProgress; zero skips the progress arc.
	 */
	float progress;
	private int arcSize; // 画弧矩形的边长

	public ArcProgressView(Context context) {
		super(context);
		backgroundColor = Color.parseColor("#0b72bc");
		progressColor = Color.parseColor("#88e73c");
		initPaint(context);
	}

	public ArcProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		backgroundColor = Color.parseColor("#0b72bc");
		progressColor = Color.parseColor("#88e73c");
		initPaint(context);
	}

	public ArcProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundColor = Color.parseColor("#0b72bc");
		progressColor = Color.parseColor("#88e73c");
		initPaint(context);
	}

	@SuppressLint("NewApi")
	public ArcProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		backgroundColor = Color.parseColor("#0b72bc");
		progressColor = Color.parseColor("#88e73c");
		initPaint(context);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		viewWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		viewHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingLeft() - getPaddingRight();

		// Side of the square that bounds the arc in onDraw.
		arcSize = Math.min(viewWidth, viewHeight);
		// 取宽高中较小者作为绘制尺寸
		int size = viewWidth;
		if (viewWidth > viewHeight) {
			size = viewHeight;
		}
		// Height is half the size, plus half the size times sin 30°, plus half a stroke. For a
		// size of 400 and a stroke of 10 this gives 200 + 100 + 5 = 305, enough for the upper half
		// circle and the arc's ends 30 degrees below horizontal.
		super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec((int) (size / 2 + //
						size / 2 * Math.sin(Math.toRadians(MEASURE_ANGLE)) + //
						strokeWidth / 2), MeasureSpec.EXACTLY));
	}

	private void initPaint(Context context) {

		// 初始化画笔
		if (paint == null) {
			paint = new Paint();
		}
		// Converts DEFAULT_STROKE_WIDTH from dp to pixels for this context's display.
		strokeWidth = DensityUtils.dip2px(context, DEFAULT_STROKE_WIDTH);
	}

	public void animateProgress(float values, float maxVal) {
		maxProgress = maxVal;
		// The maximum is set before the thread starts, so frames drawn during the animation scale
		// against it.
		new Thread(new ProgressAnimator(this, values)).start();
	}

	public void setProgressBarColor(int progressColor) {
		// Only stored; the new colour shows at the next draw.
		this.progressColor = progressColor;
	}

	public void setProgressBarBgColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	private Paint paint;

	@Override
	protected void onDraw(Canvas canvas) {

		// 设置矩形
		RectF oval = new RectF();
		// Insets the rectangle by half a stroke so that the stroke stays inside the arcSize
		// square.
		oval.left = strokeWidth / 2;
		oval.right = arcSize - strokeWidth / 2;
		oval.top = strokeWidth / 2;
		oval.bottom = arcSize - strokeWidth / 2;
		// 设置画笔
		paint.setAntiAlias(true); // 消除锯齿
		paint.setStyle(Paint.Style.STROKE);// 设置空心
		paint.setStrokeWidth(strokeWidth); // 设置圆环的宽度
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(backgroundColor); // 设置圆环绘制区域的背景颜色
		canvas.drawArc(oval, ARC_START_ANGLE, THIRD_CIRCLE * 2, false, paint);
		canvas.save();

		// 画出之间的百分比
		if (progress != 0) {
			paint.setColor(progressColor);
			// Progress 30 of a maximum of 60 gives 0.5 and a 120-degree sweep.
			float scalePanel = progress / maxProgress;
			float angel = THIRD_CIRCLE * 2 * scalePanel;
			canvas.drawArc(oval, ARC_START_ANGLE, angel, false, paint);
			canvas.save();
		}
		super.onDraw(canvas);
	}

}
