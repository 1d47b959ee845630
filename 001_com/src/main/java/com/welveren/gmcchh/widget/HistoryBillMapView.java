/*
 * Draws a six-slice donut chart. setSliceValues turns six raw values into angles that share 360
 * degrees and requests a redraw. onDraw then paints the slices as filled wedges in a fixed color
 * order, each starting where the previous one ended, and covers the center with a white disc. The
 * view is measured as a square.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HistoryBillMapView extends View {
    /**
     * Slice angles in degrees, written by setSliceValues and rounded up in onDraw.
     */
    private float  sweep1;
    private float  sweep2;
    private float  sweep3;
    private float  sweep4;
    private float  sweep5;
    private float  sweep6;
    private int    sliceColor1  = Color.parseColor("#0085d0");
    private int    sliceColor2  = Color.parseColor("#6eff78");
    private int    sliceColor3  = Color.parseColor("#fff000");
    private int    sliceColor4  = Color.parseColor("#ff1800");
    private int    sliceColor5  = Color.parseColor("#ff00ea");
    private int    sliceColor6  = Color.parseColor("#00deff");

    public HistoryBillMapView(Context context) {
        super(context);
    }

    public HistoryBillMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the smaller side, unless the height is zero, and reports a square of that size.
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (width > height && height > 0) {
            width = height;
        }
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width > height) {
            width = height;
        }
        double scale = 0.90;
        // For a 200-pixel view, diameter is 180 and distance is 20, so the pie's box runs from 20
        // to 180: a 160-pixel circle with a 20-pixel margin on every side.
        int diameter = (int)(width * scale);
        int distance = width - diameter;
        int currentDegree = 0;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);
        RectF rect = new RectF(distance, distance, diameter, diameter);
        // Sweeps under one degree are rounded up, so a slice of 0.3 becomes 1 degree and stays
        // visible, while 0 stays 0. The rounded value is stored back in the field.
        sweep1 = sweep1 <1 ? (float)Math.ceil(sweep1) : sweep1;
        paint.setColor(sliceColor1);
        // Angles start at 0, the 3 o'clock position, and run clockwise; useCenter true draws
        // closed wedges.
        canvas.drawArc(rect, currentDegree, sweep1, true, paint);
        
        currentDegree += sweep1;
        
        sweep2 = sweep2 <1 ? (float)Math.ceil(sweep2) : sweep2;
        paint.setColor(sliceColor2);
        canvas.drawArc(rect, currentDegree, sweep2, true, paint);
        
        currentDegree += sweep2;
        
        sweep3 = sweep3 <1 ? (float)Math.ceil(sweep3) : sweep3;
        paint.setColor(sliceColor3);
        canvas.drawArc(rect, currentDegree, sweep3, true, paint);
        
        currentDegree += sweep3;
        
        sweep4 = sweep4 <1 ? (float)Math.ceil(sweep4) : sweep4;
        paint.setColor(sliceColor4);
        canvas.drawArc(rect, currentDegree, sweep4, true, paint);
        
        currentDegree += sweep4;
        
        sweep5 = sweep5 <1 ? (float)Math.ceil(sweep5) : sweep5;
        paint.setColor(sliceColor5);
        canvas.drawArc(rect, currentDegree, sweep5, true, paint);
        
        currentDegree += sweep5;
        
        sweep6 = sweep6 <1 ? (float)Math.ceil(sweep6) : sweep6;
        paint.setColor(sliceColor6);
        canvas.drawArc(rect, currentDegree, sweep6, true, paint);
        
        currentDegree += sweep6;
        
        // SCREEN with an opaque white source gives white, so the center disc covers the wedges in
        // white.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        paint.setColor(Color.WHITE);
        // The hole inset is a quarter of the pie box's width: a 160-pixel box gives 40, leaving an
        // 80-pixel center disc, half the pie's diameter.
        int holeDistance = (diameter - distance)/4;
        rect = new RectF(distance + holeDistance, distance+ holeDistance, diameter - holeDistance, diameter - holeDistance);
        canvas.drawArc(rect, 0, 360, false, paint);
    }

    public void setSliceValues(float value1, float value2, float value3, float value4, float value5, float value6) {
        // sum holds degrees per unit of value. For 1, 1, 2, 0, 0, 0 the total is 4 and the factor
        // is 90, so the sweeps are 90, 90, 180, 0, 0, 0. The values need a nonzero total.
        float sum = 360 / (value1 + value2 + value3 + value4 + value5 + value6);
        sweep1 = value1 * sum;
        sweep2 = value2 * sum;
        sweep3 = value3 * sum;
        sweep4 = value4 * sum;
        sweep5 = value5 * sum;
        sweep6 = value6 * sum;
        // postInvalidate schedules the redraw and may be called from a thread other than the UI
        // thread.
        postInvalidate();
    }
}
