/*
 * A ScrollView with a rubber-band effect. At the top or bottom edge, finger drags scroll the first
 * child itself by 0.4 of the finger movement, up to a 200 px offset. On release, a handler scrolls
 * that child back in steps of a tenth of the offset, one step every 10 ms. The touch handling and
 * the handler share releaseOffset, restoreStep and restoring, and a new drag sets restoring to
 * false so that any pending step stops.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import java.lang.ref.WeakReference;

/**
 * 支持拉伸的ScrollView.
 */
public class StretchScrollView extends ScrollView {
	
	
	public StretchScrollView(Context context) {
		super(context);
		configureOverScroll();
	}

	public StretchScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		configureOverScroll();
	}

	public StretchScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		configureOverScroll();
	}
	
	private void configureOverScroll(){
		// Turns off the platform's overscroll effect, so only the manual stretch is visible.
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	/* 拉伸处理 */
	private static final int MSG_RESET_SCROLL = 1;
	private static final int MAX_STRETCH_PX = 200;
	private static final float DRAG_FACTOR = 0.4f;
	View contentView;
	private float lastY;
	boolean restoring = false; // 复位动作中
	/**
	 * The child's remaining scroll offset to undo, and the amount removed on each step (a tenth of
	 * the offset at release).
	 */
	int releaseOffset = 0;
	int restoreStep = 0;

	/**
	 * The handler holds the view only weakly, so delayed messages do not keep a detached view
	 * alive.
	 */
	private Handler handler = new StretchScrollHandler(this);

	/**
	 * 拉伸的ScrollView的处理器
	 * 
	 */
	public static class StretchScrollHandler extends Handler {

		WeakReference<StretchScrollView> viewRef;

		StretchScrollHandler(StretchScrollView view) {
			viewRef = new WeakReference<StretchScrollView>(view);
		}

		@Override
		public void handleMessage(Message msg) {

			StretchScrollView view = viewRef.get();
			if (view == null) {
				return;
			}
			switch (msg.what) {
			case MSG_RESET_SCROLL:
				if (view.restoring) {
					// For example, a release offset of 95 gives a step of 9. Each tick removes 9
					// until 5 is left, which is not more than 9, so the last branch scrolls back 5
					// and ends. Offsets under 10 give a step of 0 and snap back in one tick.
					view.releaseOffset -= view.restoreStep;
					view.contentView.scrollBy(0, -view.restoreStep);

					if (view.restoreStep != 0
							&& Math.abs(view.releaseOffset) > Math.abs(view.restoreStep)) {
						Message next = new Message();
						next.what = MSG_RESET_SCROLL;
						view.handler.sendMessageDelayed(next, 10);
					} else {
						view.contentView.scrollBy(0, -view.releaseOffset);
						view.releaseOffset = 0;
					}
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0) {
			// Only the first child is stretched; with no child, contentView stays null and
			// onTouchEvent skips handleTouch.
			contentView = getChildAt(0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Records the start point so that the first move event has a base to measure from.
			lastY = ev.getY();
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (contentView != null) {
			handleTouch(ev);
		}
		return super.onTouchEvent(ev);
	}

	private void handleTouch(MotionEvent ev) {

		int action = ev.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_UP:
			// 复位
			releaseOffset = contentView.getScrollY();
			if (releaseOffset != 0) {
				restoring = true;
				restoreStep = (int) (releaseOffset / 10f);
				handler.sendEmptyMessage(MSG_RESET_SCROLL);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float currentY = ev.getY();
			// Positive when the finger moves up and negative when it moves down.
			int scrollOffset = (int) (lastY - currentY);
			lastY = currentY;

			if (isAtEdge()) {
				int currentOffset = contentView.getScrollY();
				// Stops stretching once the child's offset reaches ±200 px. Below that, each move
				// adds 0.4 of the finger distance; for example, a 50 px drag adds 20 px.
				if (currentOffset >= MAX_STRETCH_PX
						|| currentOffset <= -MAX_STRETCH_PX) {
					return;
				}
				contentView.scrollBy(0, (int) (scrollOffset * DRAG_FACTOR));
				// Stops any restore still running, because the handler only steps while restoring
				// is true.
				restoring = false;
			}

			break;
		default:
			break;
		}

	}

	private boolean isAtEdge() {
		int scrollY = getScrollY();
		// At the edge when scrolled to the top or to the largest scroll position, which is the
		// child's height minus this view's height.
		int bottomMargin = contentView.getMeasuredHeight() - this.getHeight();
		return scrollY == 0 || scrollY == bottomMargin;
	}
}
