/*
 * Click handler that starts the fading_out animation on a stored image view and removes the
 * clicked view from a stored FrameLayout in the same call.
 */
package com.welveren.mobile.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welveren.gmcchh.R;

final class FadeOutClickListener implements View.OnClickListener {
	
	final Activity activity;
	final ImageView imageView;
	final FrameLayout layout;
	
	FadeOutClickListener(Activity activity,ImageView imageView,FrameLayout layout){
		this.activity =activity;
		this.imageView = imageView;
		this.layout = layout;
	}
	
	@Override
	public void onClick(View clickedView) {
		Animation fadeoutAnim = AnimationUtils.loadAnimation(activity, R.anim.fading_out);
		imageView.startAnimation(fadeoutAnim);
		// Removal happens right after the animation starts and does not wait for it to finish.
		layout.removeView(clickedView);
	}
}
