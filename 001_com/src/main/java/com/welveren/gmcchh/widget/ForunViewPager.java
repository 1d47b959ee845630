package com.welveren.gmcchh.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 轮播图ViewPager：外部把触摸事件交给getGestureDetector()，单击时回调当前页的位置
 */
public class ForunViewPager extends ViewPager {

	public interface OnSimpleClickListener {
		void onBannerItemClick(int position);
	}

	private OnSimpleClickListener onSimpleClickListener;
	private final GestureDetector gestureDetector;

	public ForunViewPager(Context context) {
		this(context, null);
	}

	public ForunViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (onSimpleClickListener != null && getAdapter() != null && getAdapter().getCount() > 0) {
					onSimpleClickListener.onBannerItemClick(getCurrentItem());
				}
				return false;
			}
		});
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	public void setOnSimpleClickListener(OnSimpleClickListener listener) {
		this.onSimpleClickListener = listener;
	}
}
