// Stand-in for the vendored SlidingLayer library: a panel that slides in from the right edge over the screen and out again.
package com.welveren.gmcchh.thirdparty.slidinglayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SlidingLayer extends FrameLayout {

    public interface OnInteractListener {
        void onOpened();

        void onClosed();
    }

    private OnInteractListener listener;
    private boolean opened;

    public SlidingLayer(Context context) {
        this(context, null);
    }

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    public void setOnInteractListener(OnInteractListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void openLayer(boolean smoothAnim) {
        if (opened) {
            return;
        }
        opened = true;
        setVisibility(VISIBLE);
        if (smoothAnim) {
            setTranslationX(getWidth());
            animate().translationX(0).setDuration(300).start();
        } else {
            setTranslationX(0);
        }
        if (listener != null) {
            listener.onOpened();
        }
    }

    public void closeLayer(boolean smoothAnim) {
        if (!opened) {
            return;
        }
        opened = false;
        if (smoothAnim) {
            animate().translationX(getWidth()).setDuration(300).withEndAction(new Runnable() {
                @Override
                public void run() {
                    if (!opened) {
                        setVisibility(INVISIBLE);
                    }
                }
            }).start();
        } else {
            setVisibility(INVISIBLE);
        }
        if (listener != null) {
            listener.onClosed();
        }
    }
}
