// Stand-in for the vendored loading animation: the bar fills from right to left and tells its listener when it starts.
package com.welveren.gmcchh.thirdparty.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class CustomClipLoading2OtherWay extends CustomClipLoading {

    public interface LoadingListener {
        void onLoadingStart();
    }

    private LoadingListener listener;
    private boolean started;

    public CustomClipLoading2OtherWay(Context context) {
        super(context);
    }

    public CustomClipLoading2OtherWay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** speed: how many level steps one frame moves; the listener is told once, at the first frame. */
    public void init(int speed, LoadingListener listener) {
        step = speed;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!started && listener != null) {
            started = true;
            listener.onLoadingStart();
        }
        super.run();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(getWidth() * (MAX_LEVEL - level) / (float) MAX_LEVEL, 0, getWidth(), getHeight(), paint);
    }
}
