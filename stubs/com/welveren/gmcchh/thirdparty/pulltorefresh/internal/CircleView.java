// Stand-in for the vendored pull-to-refresh library's footer spinner: an arc that turns once started.
package com.welveren.gmcchh.thirdparty.pulltorefresh.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View implements Runnable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int angle;
    private boolean running;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.parseColor("#0085D0"));
    }

    public void start() {
        if (!running) {
            running = true;
            post(this);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(this);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        angle = (angle + 30) % 360;
        invalidate();
        if (running) {
            postDelayed(this, 80);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(4, 4, getWidth() - 4, getHeight() - 4);
        canvas.drawArc(bounds, angle, 270, false, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
