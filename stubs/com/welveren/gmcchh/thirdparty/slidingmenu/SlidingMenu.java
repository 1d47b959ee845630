// Stand-in for the vendored SlidingMenu library: the activity's content slides aside to show a left menu, or a right one in LEFT_RIGHT mode.
// A drag across the content moves it with the finger: to the right it shows the left menu, to the left (LEFT_RIGHT) the
// right menu; let go past half the behind width, the content rests slid by the whole behind width, else it slides back.
// Whether a drag may start: setTouchModeAbove (TOUCHMODE_FULLSCREEN anywhere, TOUCHMODE_MARGIN from the edges,
// TOUCHMODE_NONE only on an open menu), never from a shown ignored view nor while setDragGridViewLongClick(true).
// setSlidingEnabled: HomeActivity, its only caller, passes false together with a full-screen touch mode, ignored views
// and DragGridView's long-press switch, which serve drags only; so the stand-in reads it as the library's sliding of
// the menus themselves (behind scrolling): false keeps the menus still under the content, as this stand-in always
// does. It does not stop drags.
package com.welveren.gmcchh.thirdparty.slidingmenu;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends FrameLayout {

    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    final FrameLayout menuFrame;
    final FrameLayout secondaryMenuFrame;
    private final CustomViewAbove viewAbove;
    private final List<View> ignoredViews = new ArrayList<View>();
    int mode = LEFT;
    int touchModeAbove = TOUCHMODE_MARGIN;
    /** Whether the menus slide along with the content; they lie still here either way (see the top). */
    boolean slidingEnabled = true;
    int shadowWidth;
    private Drawable shadow;
    private Drawable secondaryShadow;
    float fadeDegree;

    public SlidingMenu(Activity activity) {
        super(activity);
        menuFrame = new FrameLayout(activity);
        secondaryMenuFrame = new FrameLayout(activity);
        menuFrame.setVisibility(INVISIBLE);
        secondaryMenuFrame.setVisibility(INVISIBLE);
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.LEFT));
        addView(secondaryMenuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, android.view.Gravity.RIGHT));
        viewAbove = new CustomViewAbove(this);
        addView(viewAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Moves the activity's content (SLIDING_CONTENT) or its whole window (SLIDING_WINDOW) above the menus. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = slideStyle == SLIDING_WINDOW
                ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            viewAbove.addView(child);
        }
        parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        menuFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame);
    }

    public void setSecondaryMenu(int layoutResId) {
        secondaryMenuFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, secondaryMenuFrame);
    }

    public void setBehindWidth(int width) {
        menuFrame.getLayoutParams().width = width;
        menuFrame.requestLayout();
    }

    public void setSecondryBehindWidth(int width) {
        secondaryMenuFrame.getLayoutParams().width = width;
        secondaryMenuFrame.requestLayout();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchModeAbove) {
        this.touchModeAbove = touchModeAbove;
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId);
    }

    public void setSecondaryShadowDrawable(int resId) {
        secondaryShadow = getResources().getDrawable(resId);
    }

    public void setShadowWidth(int width) {
        shadowWidth = width;
    }

    /** How far the menu fades while it slides: 0 not at all, 1 fully. */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    /** Touches starting on an ignored view never slide the menu. */
    public void addIgnoredView(View view) {
        ignoredViews.add(view);
    }

    public void removeIgnoredView(View view) {
        ignoredViews.remove(view);
    }

    boolean isInIgnoredView(float x, float y) {
        Rect rect = new Rect();
        for (View view : ignoredViews) {
            if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains((int) x, (int) y)) {
                return true;
            }
        }
        return false;
    }

    public boolean isMenuShowing() {
        return viewAbove.getTranslationX() != 0;
    }

    public void closeMenu() {
        viewAbove.slideTo(0);
    }

    public CustomViewAbove getCustomViewAbove() {
        return viewAbove;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int x = (int) viewAbove.getTranslationX();
        Drawable edge = x > 0 ? shadow : x < 0 ? secondaryShadow : null;
        if (edge != null && shadowWidth > 0) {
            int left = x > 0 ? x - shadowWidth : getWidth() + x;
            edge.setBounds(left, 0, left + shadowWidth, getHeight());
            edge.draw(canvas);
        }
    }
}
