/*
 * Draws a 240-degree arc starting at 150 degrees as a track. Over it, a share of the arc is drawn
 * in the configured colour, in proportion to a progress value kept in the range 0 to 100.
 * setProgess clamps the value and requests a redraw through postInvalidate, which may be called
 * from any thread. setColors only stores the colour, which is used at the next draw.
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
 * @描述  弧形进度条
 */
public class ArcProgressBarView extends View {
	
	private float progress = 0;
	//进度条颜色
	private String color = "#88E73C";
	private Paint paint;
	
	public static String progressPercentageKey = "progresspercentage";
	public static String colorPercentageKey = "colorpercentage";
	
	public ArcProgressBarView(Context context) {
		super(context);
		paint = new Paint();
	}

	public ArcProgressBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int center = getWidth() / 2;
		int radius = getWidth() / 3;
		// Centres a block 1.5 radii tall, because the arc's ends sit half a radius below the
		// centre. A width of 300 and height of 400 give radius 100 and deltaY = (400 - 150) / 2 =
		// 125.
		int deltaY = (getHeight() - radius - radius / 2) / 2;

		paint.setColor(Color.rgb(11, 114, 188));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(radius/10);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
		RectF box = new RectF(center - radius, deltaY, center + radius, deltaY + radius * 2);
		canvas.drawArc(box, 150, 240, false, paint);

		// The colour string is parsed on every draw, so a string that Color.parseColor cannot read
		// fails here.
		paint.setColor(Color.parseColor(color));
		if (progress != 0) {
			// The sweep scales with progress: 50 sweeps 120 of the 240 degrees.
			canvas.drawArc(box, 150, 240 * progress / 100, false, paint);
		}
	}

	public float getProgess() {
		return progress;
	}

	public synchronized void setColors(String color) {
		this.color = color;
	}

	public synchronized void setProgess(float progress) {
		if (progress < 0) {
			this.progress = 0;
		} else if (progress <= 100) {
			this.progress = progress;
		} else if (progress > 100f) {
			this.progress = 100;
		}
		postInvalidate();
	}

}
