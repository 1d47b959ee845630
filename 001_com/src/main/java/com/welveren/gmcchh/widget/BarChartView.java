/*
 * Draws a bar chart over a solid background colour. Each entry is a thick vertical line with its
 * label beneath and its value above, and the last entry is drawn in the highlight paint. setData
 * stores the entries and the largest value. onSizeChanged derives stroke width and text size from
 * the view size and barCount as it stood at that moment. onDraw scales each bar by its value over
 * the largest value, times animatedHeight, which grows on each frame up to the available height;
 * resetAnimation sets it back to zero to replay the growth.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class BarChartView extends View {
	public static class BarEntry {
		public String label;
		public float value;
	}

	private Rect textBounds = new Rect();
	private float maxValue;
	private float barSlotWidth;
	private ArrayList<BarEntry> bars = new ArrayList<BarEntry>();
	private float textHeight;
	private int chartWidth = 0;
	private int chartHeight = 0;
	private float barStrokeWidth;
	/**
	 * Used for sizing until setData replaces it with the entry count.
	 */
	private int barCount = 7;
	private Paint barPaint;
	private Paint labelPaint;
	private Paint valuePaint;
	private Paint highlightPaint;
	private float animatedHeight;

	public BarChartView(Context context) {
		this(context, null);
	}

	public BarChartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BarChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		barPaint = new Paint();
		barPaint.setColor(Color.parseColor("#81C2E8"));
		barPaint.setStrokeWidth(50);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setAntiAlias(true);

		labelPaint = new Paint();
		labelPaint.setColor(Color.parseColor("#FFFFFF"));
		labelPaint.setAntiAlias(true);

		valuePaint = new Paint();
		valuePaint.setColor(Color.parseColor("#81C2E8"));
		valuePaint.setAntiAlias(true);

		highlightPaint = new Paint();
		highlightPaint.setColor(Color.parseColor("#FFFFFF"));
		highlightPaint.setStrokeWidth(50);
		highlightPaint.setStyle(Paint.Style.STROKE);
		highlightPaint.setAntiAlias(true);
	}

	public void resetAnimation() {
		animatedHeight = 0;
		invalidate();
	}

	public void setData(ArrayList<BarEntry> bars) {
		this.bars = bars;
		this.barCount = this.bars.size();
		// Each bar's height is its value as a fraction of this maximum.
		maxValue = 0;
		for (BarEntry bar : this.bars) {
			maxValue = Math.max(maxValue, bar.value);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w != oldw || h != oldh) {
			chartHeight = h;
			chartWidth = w;

			// Each bar gets an equal slot, with a stroke half a slot wide: a width of 700 with 7
			// bars gives slots of 100 and a 50 px stroke.
			barSlotWidth = (chartWidth * 1.0f) / (barCount * 1.0f);
			barStrokeWidth = (barSlotWidth) / 2f;
			this.barSlotWidth = barSlotWidth / 2;

			barPaint.setStrokeWidth(barStrokeWidth);
			highlightPaint.setStrokeWidth(barStrokeWidth);

			// Text is sized at half the stroke width, e.g. 25 for a 50 px stroke.
			labelPaint.setTextSize(barStrokeWidth / 2);
			valuePaint.setTextSize(barStrokeWidth / 2);

			// A sample string is measured once to get a text height, which spaces labels, bars and
			// values vertically.
			Rect testTextHeightBounds = new Rect();
			String testText = "test";
			labelPaint.getTextBounds(testText, 0, testText.length(), testTextHeightBounds);
			textHeight = testTextHeightBounds.height();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawColor(Color.parseColor("#0185D0"));

		for (int i = 0; i < bars.size(); i++) {
			BarEntry bar = bars.get(i);
			float value = bar.value;
			String label = bar.label;
			String text = value + "";
			float height = value / maxValue * animatedHeight;
			// Bar i is centred at stroke × (2i + 1): with a 50 px stroke, bars sit at 50, 150 and
			// 250, the middle of each slot.
			float x = barStrokeWidth * i * 2 + barStrokeWidth;

			labelPaint.getTextBounds(label, 0, label.length(), textBounds);
			canvas.drawText(label, x - textBounds.width() / 2.0f, chartHeight - textHeight / 2, labelPaint);

			labelPaint.getTextBounds(text, 0, text.length(), textBounds);
			if (i == bars.size() - 1) {
				// Bars rise from two text heights above the bottom, leaving room for the labels;
				// the value sits half a text height above the bar's top.
				canvas.drawLine(x, chartHeight - textHeight * 2, x, chartHeight - height - textHeight * 2,
						highlightPaint);
				canvas.drawText(text, x - textBounds.width() / 2.0f, chartHeight - height - textHeight * 2 - textHeight
						/ 2, labelPaint);
			} else {
				canvas.drawLine(x, chartHeight - textHeight * 2, x, chartHeight - height - textHeight * 2, barPaint);
				canvas.drawText(text, x - textBounds.width() / 2.0f, chartHeight - height - textHeight * 2 - textHeight
						/ 2, valuePaint);
			}
		}

		// Grows by one fortieth of the usable height, the view height minus four text heights, per
		// frame, so a full rise takes about 40 frames.
		animatedHeight += (chartHeight - textHeight * 4) / 40;
		// Clamps when the next step would overshoot, so the final frame lands exactly on the
		// usable height.
		if (animatedHeight + (chartHeight - textHeight * 4) / 40 > chartHeight - textHeight * 4) {
			animatedHeight = chartHeight - textHeight * 4;
		}

		// Requests the next frame, which redraws with the larger animatedHeight.
		if (animatedHeight <= chartHeight - textHeight * 4) {
			invalidate();
		}
	}

}
