// Stand-in for the vendored RoundCornerProgressBar library: a rounded bar with a primary and a secondary progress layer (0 to 100).
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseRoundCornerProgressBar extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF progressRect = new RectF();
    private final RectF secondaryRect = new RectF();
    private float max = 100;
    private float progress;
    private float secondaryProgress;

    public BaseRoundCornerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setColor(Color.parseColor("#0085D0"));
        secondaryPaint.setColor(Color.parseColor("#80C2E8"));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        post(new ProgressBarRefresher(this));
    }

    public float getSecondaryProgress() {
        return secondaryProgress;
    }

    public void setSecondaryProgress(float secondaryProgress) {
        this.secondaryProgress = Math.max(0, Math.min(secondaryProgress, max));
        post(new ProgressBarRefresher(this));
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setSecondaryProgressColor(int color) {
        secondaryPaint.setColor(color);
        invalidate();
    }

    void drawPrimaryProgress() {
        progressRect.set(0, 0, getWidth() * progress / max, getHeight());
        invalidate();
    }

    void drawSecondaryProgress() {
        secondaryRect.set(0, 0, getWidth() * secondaryProgress / max, getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawPrimaryProgress();
        drawSecondaryProgress();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, backgroundPaint);
        canvas.drawRoundRect(secondaryRect, radius, radius, secondaryPaint);
        canvas.drawRoundRect(progressRect, radius, radius, progressPaint);
    }
}
