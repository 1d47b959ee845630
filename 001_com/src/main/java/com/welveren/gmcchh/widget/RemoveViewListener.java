package com.welveren.gmcchh.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * 飞出动画结束后隐藏关键词，下次刷新时由KeywordsFlow移除
 */
class RemoveViewListener implements Animation.AnimationListener {
	final KeywordsFlow owner;
	final View view;

	RemoveViewListener(KeywordsFlow owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.setOnClickListener(null);
		view.setClickable(false);
		view.setVisibility(View.GONE);
	}
}
