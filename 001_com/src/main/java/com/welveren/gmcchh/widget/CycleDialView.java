/*
 * Draws a circular gauge: a full track ring, a progress arc that grows from 12 o'clock, and
 * centred text lines over a background whose color depends on the normal or warning state. setData
 * stores the texts and turns a 0–100 value into a target angle, onSizeChanged fits the arc square
 * and scales the text to the view, and each onDraw moves the arc 3.6 degrees closer to the target
 * and then requests another frame until it gets there. resetProgress starts the animation again
 * from zero.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.welveren.gmcchh.R;

public class CycleDialView extends View {

	private int viewWidth;
	private int viewHeight;

	private Paint progressPaint; //剩余扫过的进度条画笔
	/**
	 * The 15 is only an initial value; the constructor replaces it with a dimension resource
	 * before any paint uses it.
	 */
	private float strokeWidth = 15f; //进度条宽度

	/**
	 * Stays null until the first onSizeChanged, and onDraw depends on it, so the view has to be
	 * laid out before it is drawn.
	 */
	private RectF arcRect; // 圆弧的外围矩形

	// 进度值发生变化时，该变量也随着变化
	private float sweepAngle;
	// 最终的目标Angle
	private float targetSweep;
	// 进度的刷新步长
	private static final float DEGREES_PER_STEP = 3.6f;

	private String valueText; //中心数值
	private String unitText; //单位
	private String titleText; //标题
	private String subtitleText; //副标题
	private String warningText; //告警文字
	private boolean isNormal; //是否是正常状态，true正常，false警告

	private Paint trackPaint;//没有进度的画笔
	private Paint outlinePaint; //边框画笔
	private Paint valuePaint; //中心数值画笔
	private Paint titlePaint; //标题画笔
	private Paint subtitlePaint; //副标题画笔
	private Paint warningPaint; //告警文字画笔
	private Paint unitPaint; //单位画笔

	private Rect valueBounds; //中心数值属性
	private Rect titleBounds;//标题属性
	private Rect subtitleBounds;//副标题属性
	private Rect warningBounds;//告警文字属性
	private Rect unitBounds;//单位属性

	/**
	 * 圆形仪表盘
	 * 
	 * @param cxt 上下文
	 */
	public CycleDialView(Context cxt, AttributeSet attrs, int defStyle) {
		super(cxt, attrs, defStyle);

		// Has to be read before the paints are built, because the progress and track strokes are
		// sized from it.
		strokeWidth = getContext().getResources().getDimension(R.dimen.network_dial_strokewidth);

		progressPaint = new Paint();
		progressPaint.setColor(Color.parseColor("#FFFFFF"));
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setStyle(Paint.Style.STROKE); //画笔样式（空心）
		progressPaint.setAntiAlias(true);

		trackPaint = new Paint();
		trackPaint.setColor(Color.parseColor("#006CAB"));
		// The track is one pixel thinner than the progress stroke, so the progress arc fully
		// covers the track where they overlap.
		trackPaint.setStrokeWidth(strokeWidth - 1);
		trackPaint.setStyle(Paint.Style.STROKE); //画笔样式（空心）
		trackPaint.setAntiAlias(true);

		outlinePaint = new Paint();
		outlinePaint.setColor(Color.parseColor("#000000"));
		outlinePaint.setStrokeWidth(0f);
		outlinePaint.setStyle(Paint.Style.STROKE); //画笔样式（空心）
		outlinePaint.setAntiAlias(true);

		valuePaint = new Paint();
		valuePaint.setColor(Color.parseColor("#FFFFFF"));
		valuePaint.setAntiAlias(true);

		titlePaint = new Paint();
		titlePaint.setColor(Color.parseColor("#FFFFFF"));
		titlePaint.setAntiAlias(true);

		subtitlePaint = new Paint();
		subtitlePaint.setColor(Color.parseColor("#6FC8F4"));
		subtitlePaint.setAntiAlias(true);

		warningPaint = new Paint();
		warningPaint.setColor(Color.parseColor("#FFEE00"));
		warningPaint.setAntiAlias(true);

		unitPaint = new Paint();
		unitPaint.setColor(Color.parseColor("#FFFFFF"));
		unitPaint.setAntiAlias(true);

		valueBounds = new Rect();
		titleBounds = new Rect();
		subtitleBounds = new Rect();
		warningBounds = new Rect();
		unitBounds = new Rect();

		// The defaults make every text field non-null, which matters because onDraw measures each
		// string and would fail on null before setData is called.
		setData("0", "当月剩余  0%", "套餐内已用:0M", "流量告急", "  M", true, 0);
	}

	public CycleDialView(Context cxt) {
		this(cxt, null);
	}

	public CycleDialView(Context cxt, AttributeSet attrs) {
		this(cxt, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Recalculates only when a dimension actually changes.
		if (w != oldw || h != oldh) {
			this.viewWidth = w;
			this.viewHeight = h;
			//重新计算矩形
			float width = Math.min(viewWidth, viewHeight);
			float left = viewWidth / 2f - width / 2f + 10f;
			float top = viewHeight / 2f - width / 2f + 10f;
			float right = left + width;
			float bottom = top + width;

			arcRect = new RectF(left, top, right - 20f, bottom - 20f);

			// Both text sizes scale with the gauge, for example with a side of 200 and a
			// strokeWidth of 15 the value text is 37px and the other texts are about 15.4px.
			float valueTextSize = (width - strokeWidth) / 5f;
			float otherTextSize = (width - strokeWidth) / 12f;
			valuePaint.setTextSize(valueTextSize);
			titlePaint.setTextSize(otherTextSize);
			subtitlePaint.setTextSize(otherTextSize);
			warningPaint.setTextSize(otherTextSize);
			unitPaint.setTextSize(otherTextSize);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//设置背景
		if (isNormal) {
			canvas.drawColor(Color.parseColor("#0185D0"));
		} else {
			canvas.drawColor(Color.parseColor("#C20001"));
		}

		// Measured on every frame because setData can change any of the strings between frames.
		valuePaint.getTextBounds(valueText, 0, valueText.length(), valueBounds);
		titlePaint.getTextBounds(titleText, 0, titleText.length(), titleBounds);
		subtitlePaint.getTextBounds(subtitleText, 0, subtitleText.length(), subtitleBounds);
		warningPaint.getTextBounds(warningText, 0, warningText.length(), warningBounds);
		unitPaint.getTextBounds(unitText, 0, unitText.length(), unitBounds);
		//绘图
		float centerX = arcRect.left + arcRect.width() / 2;
		float centerY = arcRect.top + arcRect.height() / 2;
		// The track is always a full ring, and the progress arc starts at -90, which is 12
		// o'clock, and sweeps clockwise.
		canvas.drawArc(arcRect, 0, 360, false, trackPaint);
		canvas.drawArc(arcRect, -90, sweepAngle, false, progressPaint);
		//值和单位小标题居中
		canvas.drawText(valueText, centerX - valueBounds.width() / 2f - unitBounds.width() / 2f, centerY + valueBounds.height() / 2f,
				valuePaint);
		// Value and unit are centred as a single run: the value starts at centerX minus half their
		// combined width, and the unit starts exactly at the value's right edge, both on a
		// baseline half the value's height below the centre.
		canvas.drawText(unitText, centerX + (valueBounds.width() - unitBounds.width()) / 2f, centerY + valueBounds.height() / 2f,
				unitPaint);

		// The title baseline sits one value-height above the centre, and the warning further down
		// in the code sits two value-heights above it.
		canvas.drawText(titleText, centerX - titleBounds.width() / 2f, centerY - valueBounds.height(), titlePaint);
		// The baseline is 1.5 times the absolute centerY, so it depends on where the arc sits in
		// the view and not only on its radius.
		canvas.drawText(subtitleText, centerX - subtitleBounds.width() / 2f, centerY + centerY / 2f, subtitlePaint);
		// The warning line is drawn only in the warning state; in the normal state that area stays
		// empty.
		if (!isNormal) {
			canvas.drawText(warningText, centerX - warningBounds.width() / 2f, centerY - valueBounds.height() * 2, warningPaint);
		}
		// Moves 3.6 degrees per frame and clamps at the target, for example a target of 180 is
		// reached after 50 frames; if the arc is already at or past the target it does not move
		// and no further frame is requested.
		if (sweepAngle < targetSweep) {
			sweepAngle = sweepAngle + DEGREES_PER_STEP >= targetSweep ? targetSweep : sweepAngle + DEGREES_PER_STEP;
			invalidate();
		}
	}

	/**
	 * The only way to make the arc shrink, because onDraw only ever moves sweepAngle up toward the
	 * target.
	 */
	public void resetProgress() {
		sweepAngle = 0;
		invalidate();
	}

	/***
	 * @param valueText 中心文案
	 * @param title 标题
	 * @param subTitle 副标题
	 * @param warning 告急文案
	 * @param unit 单位 
	 * @param isNormal 是否正常状态
	 * @param angle 对应的角度
	 */
	public void setData(String valueText, String title, String subTitle, String warning, String unit, boolean isNormal, float angle) {
		this.valueText = valueText;
		this.titleText = title;
		this.subtitleText = subTitle;
		this.warningText = warning;
		// angle is on a 0–100 scale and 3.6 degrees per unit maps it to a full circle, so 50
		// becomes 180 degrees; setData does not call invalidate itself, so the new values show on
		// the next draw.
		this.targetSweep = angle * DEGREES_PER_STEP;
		this.unitText = unit;
		this.isNormal = isNormal;
		// Both branches overwrite every paint color set in the constructor, so the subtitle color
		// chosen there never appears once setData has run.
		if (isNormal) {
			progressPaint.setColor(Color.parseColor("#FFFFFF"));
			trackPaint.setColor(Color.parseColor("#006CAB"));
			outlinePaint.setColor(Color.parseColor("#000000"));
			valuePaint.setColor(Color.parseColor("#FFFFFF"));
			titlePaint.setColor(Color.parseColor("#FFFFFF"));
			subtitlePaint.setColor(Color.parseColor("#84BEEC"));
			warningPaint.setColor(Color.parseColor("#FFEE00"));
			unitPaint.setColor(Color.parseColor("#FFFFFF"));
		} else {
			progressPaint.setColor(Color.parseColor("#FFFFFF"));
			trackPaint.setColor(Color.parseColor("#9B0101"));
			outlinePaint.setColor(Color.parseColor("#000000"));
			valuePaint.setColor(Color.parseColor("#FFFFFF"));
			titlePaint.setColor(Color.parseColor("#FFFFFF"));
			subtitlePaint.setColor(Color.parseColor("#E37B7C"));
			warningPaint.setColor(Color.parseColor("#FFEE00"));
			unitPaint.setColor(Color.parseColor("#FFFFFF"));
		}
	}
}
