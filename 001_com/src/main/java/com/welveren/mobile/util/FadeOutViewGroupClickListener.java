/*
 * Same behavior as FadeOutClickListener, but the clicked view is removed from any ViewGroup rather
 * than only a FrameLayout. This lets it serve overlays added to the decor view's first child.
 */
package com.welveren.mobile.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welveren.gmcchh.R;

final class FadeOutViewGroupClickListener implements View.OnClickListener {
	
	final Activity activity;
	final ImageView imageView;
	final ViewGroup viewGroup;
	
	FadeOutViewGroupClickListener(Activity activity,ImageView imageView,ViewGroup viewGroup){
		this.activity =activity;
		this.imageView = imageView;
		this.viewGroup = viewGroup;
	}
	
	@Override
	public void onClick(View clickedView) {
		// The animation is loaded again from resources on every click.
		Animation fadeoutAnim = AnimationUtils.loadAnimation(activity, R.anim.fading_out);
		imageView.startAnimation(fadeoutAnim);
		viewGroup.removeView(clickedView);
		
	}
}
