package com.welveren.gmcchh.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 测速仪表盘：240度的刻度弧，9个刻度值每30度一个；指针角度(0~240)由外部按网速换算后传入，
 * 外圈按测速时间进度填充。
 */
public class SpeedGaugeView extends View {

	private static final float START_ANGLE = 150;
	private static final float SWEEP_ANGLE = 240;

	/** 刻度的最大值（最后一个刻度） */
	public float maxValue;

	private String unit = "Mbps";
	private String[] valueArr = { "0", "1", "2", "3", "4", "25", "50", "75", "100" };
	private float pointerAngle = 0;
	private float progress = 0;
	private boolean pointerVisible = true;
	private final int viewWidth;
	private final int viewHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SpeedGaugeView(Context context, int width, int height, int screenWidth) {
		super(context);
		viewWidth = width;
		viewHeight = height;
		paint.setTextSize(screenWidth / 30f);
		maxValue = Float.parseFloat(valueArr[valueArr.length - 1]);
	}

	public void setUnit(String unit) {
		this.unit = unit;
		invalidate();
	}

	public String getUnit() {
		return unit;
	}

	public void setValueArr(String[] values) {
		valueArr = values;
		maxValue = Float.parseFloat(values[values.length - 1]);
		invalidate();
	}

	/** 可在测速线程调用 */
	public void updatePointer(float progressInTime, float angle) {
		progress = Math.max(0, Math.min(1, progressInTime));
		pointerAngle = Math.max(0, Math.min(SWEEP_ANGLE, angle));
		postInvalidate();
	}

	/** 测速结束：外圈填满，指针回到0（速度为0时不做动画），结束后执行onEnd */
	public void fillPointer(boolean zero, final Runnable onEnd) {
		progress = 1;
		if (zero) {
			pointerAngle = 0;
			invalidate();
			if (onEnd != null) {
				onEnd.run();
			}
			return;
		}
		ValueAnimator animator = ValueAnimator.ofFloat(pointerAngle, 0);
		animator.setDuration(600);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				pointerAngle = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (onEnd != null) {
					onEnd.run();
				}
			}
		});
		animator.start();
	}

	/** 隐藏指针 */
	public void hid() {
		pointerVisible = false;
		progress = 0;
		invalidate();
	}

	public void show() {
		pointerVisible = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = viewWidth / 2f;
		float cy = viewHeight / 2f;
		float radius = Math.min(viewWidth, viewHeight) / 2f * 0.85f;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(radius / 12);
		paint.setColor(Color.LTGRAY);
		canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, paint);
		paint.setColor(Color.parseColor("#0085d0"));
		canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * progress, false, paint);

		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(Color.GRAY);
		float step = SWEEP_ANGLE / (valueArr.length - 1);
		for (int i = 0; i < valueArr.length; i++) {
			double rad = Math.toRadians(START_ANGLE + step * i);
			float r = radius * 0.75f;
			canvas.drawText(valueArr[i], cx + (float) (r * Math.cos(rad)), cy + (float) (r * Math.sin(rad)), paint);
		}
		canvas.drawText(unit, cx, cy + radius * 0.5f, paint);

		if (pointerVisible) {
			double rad = Math.toRadians(START_ANGLE + pointerAngle);
			float r = radius * 0.6f;
			paint.setColor(Color.parseColor("#0085d0"));
			paint.setStrokeWidth(radius / 30);
			canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(rad)), cy + (float) (r * Math.sin(rad)), paint);
			canvas.drawCircle(cx, cy, radius / 15, paint);
		}
	}
}
