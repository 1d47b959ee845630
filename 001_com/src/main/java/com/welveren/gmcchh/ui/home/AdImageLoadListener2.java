/*
 * Reacts to the startup ad image finishing its load. Only a completed load changes anything: it
 * hands the product to the startup activity and switches it from its pending skip to the visible
 * countdown. Start, failure and cancellation do nothing.
 */
package com.welveren.gmcchh.ui.home;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.graphics.Bitmap;
import android.view.View;

import com.welveren.gmcchh.core.beans.ProductInfo;
import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * 	启动页广告图像加载监听器
 */
class AdImageLoadListener2 implements ImageLoadingListener {

	final ProductInfo bean;
	final StartUpAdCallback2 owner;

	AdImageLoadListener2(StartUpAdCallback2 owner, ProductInfo bean) {
		this.owner = owner;
		this.bean = bean;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		owner.activity.adBean = bean;
		// Removing the skip runnable stops it from running now that the countdown takes over;
		// after a failed load it stays scheduled.
		owner.activity.handler.removeCallbacks(owner.activity.skipRunnable);
		owner.activity.skipAdLayout.setVisibility(View.VISIBLE);
		owner.activity.countDownTimer.start();
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
