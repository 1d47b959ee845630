/*
 * At the end of an animation on the detail activity, this either uses up the showCurrentInfo flag
 * or switches the handle button to its confirm label; ButtonTextHandler maps the label back.
 */
package com.welveren.gmcchh.ui.service;

import android.text.TextUtils;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
	final ProductAreaOptimizationDetailActivity activity;

	AnimationEndListener(final ProductAreaOptimizationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(final Animation animation) {
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
	}

	@Override
	public void onAnimationEnd(final Animation animation) {
		// A pending showCurrentInfo makes this animation end clear the flag and leave the button
		// text alone.
		if (activity.showCurrentInfo) {
			activity.showCurrentInfo = false;
		} else {
			final String handlerText = activity.handleButton.getText().toString();
			// Text other than the two known labels also becomes "确认办理".
			String newTitle = "确认办理";
			if (TextUtils.equals(handlerText, "我要办理")) {
				newTitle = "确认办理";
			} else if (TextUtils.equals(handlerText, "我要更换")) {
				newTitle = "确认更换";
			}
			activity.handleButton.setText(newTitle);
		}
	}

}
