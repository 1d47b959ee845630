/*
 * Draws a line chart with evenly spaced horizontal grid lines and one column per title, the title
 * along the bottom. Each value gets a dot, the dots are joined by line segments, and each value is
 * printed above its dot with decimalPlaces decimals. By default the titles are the last six months
 * ending with the current one, and the values are six zeros. setTitle and setDatas replace these
 * and redraw, and onDraw plots only when both lists are non-empty and the same size. The vertical
 * scale comes from maxValue.
 */
package com.welveren.gmcchh.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class LineGraphView extends View {

	/** 横向分割线数量 */
	private int gridLines = 4;
	private Paint paint;
	private List<String> titles;
	private List<Float> datas;
	/**
	 * Only ever raised: setDatas keeps the largest value across all calls, so a smaller later data
	 * set is scaled against the earlier maximum.
	 */
	private float maxValue;
	private int decimalPlaces = 2;

	public LineGraphView(Context context) {
		super(context);
		initData();
	}

	public LineGraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	public LineGraphView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
	}

	@SuppressLint("NewApi")
	public LineGraphView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		initData();
	}

	@SuppressLint("SimpleDateFormat")
	private void initData() {
		SimpleDateFormat sdf = new SimpleDateFormat("MM");
		// Current month as a number from 1 to 12.
		int month = Integer.parseInt(sdf.format(new Date(System.currentTimeMillis())));

		titles = new ArrayList<String>();
		for (int i = 0; i < 6; i++) {
			if (i == 0) {
				// Goes back five months so that the sixth title is the current month. E.g. March
				// gives 3 - 5 = -2, corrected to 10, then 10, 11, 12, 1, 2, 3; May gives 0,
				// corrected to 12.
				month = month - 5;
				if (month < 0) {
					month += 12;
				} else if (month == 0) {
					month = 12;
				}
			} else {
				
				// month was incremented past December, so it wraps to 1.
				if(month==13)
				{
					month = 1;
				}
			}
			titles.add(month + "月");
			month++;
		}

		datas = new ArrayList<Float>();
		for (int i = 0; i < 6; i++) {
			datas.add(0.0f);
			maxValue = Math.max(0, maxValue);
		}

		paint = new Paint();
		paint.setAntiAlias(true);

		
	}

	public void setTitle(List<String> titles) {
		// Null or empty lists are ignored and the current titles are kept.
		if (titles != null && titles.size() > 0) {
			this.titles.clear();
			this.titles.addAll(titles);
			invalidate();
		}
	}

	public void setDatas(List<Float> datas) {
		if (datas != null && datas.size() > 0) {
			this.datas.clear();
			this.datas.addAll(datas);
			for(Float data : this.datas) {
				maxValue = Math.max(maxValue, data);
			}
			invalidate();
		}
	}
	
	/** 设置保留小数位数 */
	public void setDecimal(int decimal) {
		// Non-positive counts fall back to 2. No redraw is requested, so the new count shows on
		// the next draw.
		if (decimal <= 0) {
			decimalPlaces = 2;
		} else {
			decimalPlaces = decimal;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		measureDimension(widthMeasureSpec, heightMeasureSpec);
	}

	private void measureDimension(int widthMeasureSpec, int heightMeasureSpec) {
		int width_temp = MeasureSpec.getSize(widthMeasureSpec);
		int height_temp = MeasureSpec.getSize(heightMeasureSpec);

		int width_mode = MeasureSpec.getMode(widthMeasureSpec);
		int height_mode = MeasureSpec.getMode(heightMeasureSpec);

		// AT_MOST uses a fixed 316dp width less horizontal padding, and the height below likewise
		// uses 123dp. EXACTLY and UNSPECIFIED keep the spec size.
		switch (width_mode) {
		case MeasureSpec.AT_MOST:
			width_temp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 316,
					getResources().getDisplayMetrics())) - getPaddingLeft() - getPaddingRight(); // 316dp
			break;
		}

		switch (height_mode) {
		case MeasureSpec.AT_MOST:
			height_temp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 123,
					getResources().getDisplayMetrics())) - getPaddingTop() - getPaddingBottom(); // 123dp
			break;
		}

		setMeasuredDimension(width_temp, height_temp);
	}

	/**
	 * 在画布上画
	 */
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.save();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float interval; // 横向线宽度
		float startY; // 横向线Y坐标
		float pointS; // 标注点半径
		float pointX; // 数据点X坐标
		float pointY; // 数据点Y坐标
		float preX = 0; // 上一个数据点X坐标
		float preY = 0; // 上一个数据点Y坐标
		float perSpace; // 每个单元格宽度

		paint.setColor(Color.parseColor("#d1d1d1"));
		interval = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm); // 1dp
		paint.setStrokeWidth(interval);
		startY = interval / 2;
		float stopX = getMeasuredWidth();
		float stopY = interval / 2;
		// Spacing uses integer division; e.g. height 362 with 4 lines gives 90 px.
		float y = Math.round(getMeasuredHeight() / gridLines);
		// Each pass draws at startY and then moves both ends down by y, so after the loop stopY is
		// one spacing below the last line drawn. stopY - y is that last line, used below as the
		// zero baseline.
		for (int i = 0; i < gridLines; i++) {
			canvas.drawLine(0, startY, stopX, stopY, paint);
			stopY = startY + y;
			startY = stopY;
		}
		float width = getMeasuredWidth();
		float height = getMeasuredHeight();

		// Grid lines are drawn even when there is nothing to plot.
		if (titles == null || titles.size() <= 0 || datas == null || datas.size() <= 0 || titles.size() != datas.size()) {
			canvas.restore();
			return;
		}

		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, dm); // 11sp
		paint.setTextSize(textSize);
		float bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm); // 底部文字与上面间距10dp
		float pointMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm); // 数据点与其标注间距5dp
		pointS = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.5f, dm); // 标注点半径4.5dp
		perSpace = width / titles.size();
		float roundedMax = new BigDecimal(maxValue).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
		// Leaves 80% headroom above the rounded maximum. E.g. maxValue 10 gives max 18; with
		// height 360, pixel is 0.05 value units per pixel, so a value of 9 sits 180 px above the
		// baseline.
		float max = roundedMax + new BigDecimal(roundedMax * 4 / 5).setScale(0, BigDecimal.ROUND_HALF_UP).floatValue();
		float pixel = max / height;
		boolean first = true;
		float left = 0;
		float textY = stopY + bottomMargin - y; // 底部文字Y坐标

		for (int i = 0; i < datas.size(); i++) {
			paint.setColor(Color.parseColor("#7d7d7d"));
			String title = titles.get(i);
			int value = new BigDecimal(datas.get(i)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

			pointX = perSpace / 2 + i * perSpace;
			pointY = stopY - y;
			// Values are rounded to whole numbers for plotting, and zero or negative ones stay on
			// the baseline. A positive rounded value means maxValue is at least 0.5, so pixel is
			// not 0 here.
			if (value > 0) {
				pointY = interval / 2 + (pointY - value / pixel);
			}

			Rect rect = new Rect();
			paint.getTextBounds(title, 0, title.length(), rect);
			float w = rect.width();
			float h = rect.width();
			// Centres the title within its column, which starts at left.
			float l = (perSpace - w) / 2 + left;
			// The title offset is added once, on the first title, and kept for the rest.
			if (first) {
				first = false;
				textY += h / 2;
			}
			canvas.drawText(title, l, textY, paint);
			left += perSpace;

			// The first point only records its position; each later point draws a segment from the
			// previous one.
			if (i == 0) {
				preX = pointX;
				preY = pointY;
			} else {
				paint.setStrokeWidth(interval);
				paint.setColor(Color.parseColor("#0085d0"));
				canvas.drawLine(preX, preY, pointX, pointY, paint);

				preX = pointX;
				preY = pointY;
			}

			// The last point gets a different colour.
			if (i != titles.size() - 1) {
				paint.setColor(Color.parseColor("#0085d0"));
			} else {
				paint.setColor(Color.parseColor("#e40077"));
			}
			canvas.drawCircle(pointX, pointY, pointS, paint);
			
			paint.setColor(Color.parseColor("#7d7d7d"));
			// decimalPlaces zeros after the point; e.g. 2 gives the pattern 0.00, and 3.456 prints
			// as 3.46.
			StringBuilder stringBuilder = new StringBuilder("0.");
			for (int j = 0; j < decimalPlaces; j++) {
				stringBuilder.append("0");
			}
			String format = new DecimalFormat(stringBuilder.toString()).format(datas.get(i));
			paint.getTextBounds(format, 0, format.length(), rect);
			paint.setTextSize(textSize);
			// Centred horizontally on the point and raised pointMargin above it.
			canvas.drawText(format, pointX - rect.width() / 2.0f, pointY - rect.height() / 2.0f - pointMargin, paint);
		}

		canvas.restore();
	}
}
