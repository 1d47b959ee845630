// Stand-in for the vendored loading animation: a bar that fills from left to right, over and over, while shown.
package com.welveren.gmcchh.thirdparty.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CustomClipLoading extends View implements Runnable {

    protected static final int MAX_LEVEL = 100;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int level;
    protected int step = 5;

    public CustomClipLoading(Context context) {
        this(context, null);
    }

    public CustomClipLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#0085D0"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * level / (float) MAX_LEVEL, getHeight(), paint);
    }

    @Override
    public void run() {
        level = (level + step) % (MAX_LEVEL + 1);
        invalidate();
        if (getVisibility() == VISIBLE) {
            postDelayed(this, 50);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        removeCallbacks(this);
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
            post(this);
        }
    }
}
