package com.welveren.gmcchh.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 下拉刷新布局：第一个子view是刷新头，第二个是内容。内容在顶部时下拉，超过refreshDistance松手进入刷新(状态2)，
 * refreshFinish后收回。收回由定时器每5ms驱动ScrollHandler。状态：0 初始，1 释放刷新，2 正在刷新
 */
public class PullToRefreshLayout extends RelativeLayout {

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout layout);
	}

	int state = 0;
	float pullDistance = 0;
	float refreshDistance = 200;
	float moveSpeed = 8;
	boolean touching = false;
	boolean scrollingBack = false;
	View refreshingView;
	Timer timer = new Timer();
	private View contentView;
	private float lastY;
	private OnRefreshListener onRefreshListener;
	private final Handler scrollHandler = new ScrollHandler(this);

	public PullToRefreshLayout(Context context) {
		super(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	void changeState(int to) {
		state = to;
	}

	/** 收回到刷新位置（正在刷新时）或顶部 */
	void hide() {
		timer.cancel();
		scrollingBack = true;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				scrollHandler.obtainMessage().sendToTarget();
			}
		}, 0, 5);
	}

	/** 刷新结束，1秒后复位 */
	public void refreshFinish() {
		if (refreshingView != null) {
			refreshingView.clearAnimation();
		}
		new RefreshResetHandler(this).sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			timer.cancel();
			scrollingBack = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (contentView != null && (pullDistance > 0 || !contentView.canScrollVertically(-1))) {
				pullDistance = Math.max(0, pullDistance + (ev.getY() - lastY) / 2);
				touching = true;
				if (state != 2) {
					changeState(pullDistance >= refreshDistance ? 1 : 0);
				}
				requestLayout();
			}
			lastY = ev.getY();
			if (pullDistance > 0) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			if (state == 1) {
				changeState(2);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh(this);
				}
			}
			if (pullDistance > 0) {
				hide();
			}
			break;
		}
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (getChildCount() < 2) {
			super.onLayout(changed, l, t, r, b);
			return;
		}
		refreshingView = getChildAt(0);
		contentView = getChildAt(1);
		int headHeight = refreshingView.getMeasuredHeight();
		if (headHeight > 0) {
			refreshDistance = headHeight;
		}
		int offset = (int) pullDistance;
		refreshingView.layout(0, offset - headHeight, refreshingView.getMeasuredWidth(), offset);
		contentView.layout(0, offset, contentView.getMeasuredWidth(), offset + contentView.getMeasuredHeight());
	}
}
