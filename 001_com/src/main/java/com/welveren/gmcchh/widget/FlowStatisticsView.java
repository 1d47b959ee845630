/*
 * Draws a line chart of data amounts: one dot per item joined by a line, each labelled with its
 * value to one decimal place plus an m suffix. setFlowItems formats the labels and requests
 * layout. onMeasure derives the dot size, margins and each item's point from the view size and the
 * largest value. onDraw strokes the line through those points, then draws dots and labels over it,
 * with the last label in a highlight colour.
 */
package com.welveren.gmcchh.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class FlowStatisticsView extends View {

	private int lineColor = -411862;
	private int dotFillColor = -411862;
	private int textColor = -6710887;
	private int highlightColor = -26310;
	private int unusedColor = -460552;

	private int dotRadius;
	private int lineWidth = 5;

	private Rect textBounds = new Rect();
	private ArrayList<FlowItem> flowItems = new ArrayList<FlowItem>();
	private ArrayList<Point> points = new ArrayList<Point>();

	private Paint linePaint = new Paint();
	private Paint dotPaint;
	private Paint textPaint;
	private Path linePath;

	private int viewHeight;
	private int viewWidth;

	/**
	 * Only this constructor configures the paints and path; the other two delegate here.
	 */
	public FlowStatisticsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		linePaint.setAntiAlias(true);
		linePaint.setPathEffect(null);
		linePaint.setColor(lineColor);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(lineWidth);

		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setColor(dotFillColor);
		dotPaint.setStyle(Paint.Style.FILL);

		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(textColor);

		linePath = new Path();
	}

	public FlowStatisticsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowStatisticsView(Context context) {
		this(context, null);
	}

	/**
	 * 设置流量数据，用来绘制圆点和折线，并将数值格式化为标签显示
	 * 
	 * @param items
	 *            流量数据
	 */
	public void setFlowItems(ArrayList<FlowItem> items) {
		if (items != null) {
			// The caller's list is kept rather than copied, and each item's label is overwritten;
			// a value of 12.34 becomes "12.3m".
			this.flowItems = items;
			for (FlowItem item : this.flowItems) {
				item.label = String.format("%.1fm", item.value);
			}
			// The points are rebuilt for the new items on the next measure, before the next draw.
			requestLayout();
		}
	}

	public static class FlowItem {
		String label;
		float value;

		public FlowItem() {

		}

		public FlowItem(float value) {
			this.value = value;
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewHeight = getMeasuredHeight();// 测量出视图高度
		viewWidth = getMeasuredWidth();// 测量出视图宽度

		// Sizes scale with width: an 800 px wide view gets a dotRadius of 10 and 20 px labels.
		dotRadius = viewWidth / 80;
		textPaint.setTextSize(dotRadius * 2);

		float maxValue = 0;
		int topTextHeight = 0;// 数值文字高度
		int leftTextWidth = 0;// 数值文字横向占用的像素
		for (int i = 0; i < flowItems.size(); i++) {
			FlowItem item = flowItems.get(i);
			if (item.value > maxValue) {
				maxValue = item.value;
			}

			// Only the first and last labels are measured. The widest of them sets the horizontal
			// margin, and the last one's height sets the top text height. Labels are filled only
			// by setFlowItems, so items must arrive through it before measuring.
			if (i == 0 || i == flowItems.size() - 1) {
				textPaint.getTextBounds(item.label, 0, item.label.length(),
						textBounds);
				if (textBounds.width() > leftTextWidth) {
					leftTextWidth = textBounds.width();
				}
				topTextHeight = textBounds.height();
			}
		}

		int leftMarginTotal = dotRadius + leftTextWidth;
		int topMarginTotal = (viewHeight / 10) + topTextHeight + dotRadius;
		// The width is split into six steps, so seven items span it; item i sits at startX + i *
		// xStep.
		int xStep = (viewWidth - leftMarginTotal) / 6;
		int startX = leftMarginTotal / 2;
		// Without this, an all-zero data set would divide by zero. With maxValue set to 1, every
		// point falls to the bottom.
		if (maxValue == 0) {
			maxValue = 1;
		}
		points.clear();
		for (int i = 0; i < flowItems.size(); i++) {
			FlowItem item = flowItems.get(i);
			// The largest value reaches the top margin and 0 sits near the bottom. Positions are
			// computed only on measure, which setFlowItems requests.
			int y = (int) (viewHeight - (item.value / maxValue)
					* (viewHeight - dotRadius - topMarginTotal) - dotRadius) - 10;
			// With a height of 400, dotRadius 10 and a 20 px label, the top margin is 70 and the
			// range is 320 px. The largest value lands at y = 60 and 0 at y = 380.
			Point p = new Point(xStep * i + startX, y);
			points.add(p);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Set back on every draw because the dot loop below leaves the stroke width at 1.
		linePaint.setStrokeWidth(lineWidth);
		linePath.reset();
		for (int i = 0; i < points.size(); i++) {
			Point p = points.get(i);
			if (i == 0) {
				linePath.moveTo(p.x, p.y);
			} else {
				linePath.lineTo(p.x, p.y);
			}
		}
		canvas.drawPath(linePath, linePaint);

		linePaint.setStrokeWidth(1);
		// Reset on every draw because the last label switches the paint to highlightColor.
		textPaint.setColor(textColor);
		for (int i = 0; i < points.size(); i++) {
			Point p = points.get(i);
			FlowItem item = flowItems.get(i);
			canvas.drawCircle(p.x, p.y, dotRadius, dotPaint);

			textPaint.getTextBounds(item.label, 0, item.label.length(),
					textBounds);
			if (i == points.size() - 1) {
				textPaint.setColor(highlightColor);
			}
			// The label is centred horizontally on the dot, with its baseline two radii above the
			// dot's centre.
			canvas.drawText(item.label, p.x - textBounds.width() / 2, p.y
					- dotRadius * 2, textPaint);
		}
	}
}
