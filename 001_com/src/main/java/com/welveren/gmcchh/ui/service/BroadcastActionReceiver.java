/*
 * Receives broadcasts for a MyAccountFragment and applies them to that fragment's views. It
 * handles three kinds of broadcast: download progress or end for a version update, hiding the
 * coupon badge, and showing a new member level name. Each branch reads the fragment's fields
 * directly, so those fields must be set before the matching broadcast arrives. Only the progress
 * branch checks its views for null first.
 */
package com.welveren.gmcchh.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class BroadcastActionReceiver extends BroadcastReceiver {

	final MyAccountFragment fragment;

	BroadcastActionReceiver(MyAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A null or empty action is ignored, and any action other than the three matched below has
		// no effect.
		if (!TextUtils.isEmpty(action)) {
			if (TextUtils.equals(action, "com.welveren.gmcchh.VERSION_UPDATE")) {
				String downloadReceived = intent
						.getStringExtra("download_recived");
				String downloadSize = intent
						.getStringExtra("download_size");
				String downloadPercent = intent
						.getStringExtra("download_percent");
				// When these extras are absent the bar gets max 100 and progress 0.
				int max = intent.getIntExtra("download_max",
						100);
				int progress = intent.getIntExtra(
						"download_progress", 0);
				// Both flags default to false, so an intent carrying neither is treated as a
				// progress update.
				if (intent.getBooleanExtra(
						"download_failure", false)
						| intent.getBooleanExtra(
								"download_complete", false)) {
					// 下载失败或者下载完成后重置
					if (fragment.downloadDialog != null) {
						fragment.downloadDialog.dismiss();
					}
					// 强制升级必须退出应用
					if (fragment.versionUpdateBean != null
							&& fragment.versionUpdateBean.isForce) {
						fragment.homeActivity.finish();
					}
				} else {
					// Progress is drawn only when both size strings are non-empty and all three
					// views exist; otherwise the update is dropped.
					if (!TextUtils.isEmpty(downloadReceived)
							&& !TextUtils.isEmpty(downloadSize)
							&& fragment.downloadProgressBar != null
							&& fragment.downloadPercentView != null
							&& fragment.downloadSizeView != null) {
						// Clearing indeterminate mode makes the bar draw the given max and
						// progress.
						fragment.downloadProgressBar.setIndeterminate(false);
						fragment.downloadProgressBar.setMax(max);
						fragment.downloadProgressBar.setProgress(progress);
						fragment.downloadPercentView.setText(downloadPercent);
						// For example, received "2.1M" and size "10M" are shown as "2.1M/10M".
						fragment.downloadSizeView.setText(downloadReceived
								+ "/" + downloadSize);
					}
				}
			} else if (TextUtils.equals(action,
					"coupons_badgeview")) {
				// 消除优惠券新收到优惠券的提示
				fragment.badgeView.setVisibility(View.GONE);
				fragment.mailBoxMoreView.setVisibility(View.GONE);
			} else if (TextUtils.equals(action,
					"com.welveren.gmcchh.UPDATE_MEMBER_LEVELNAME")) {
				String levelname = intent
						.getStringExtra("levelName");
				// An empty level name leaves the arrow and grade text as they are; otherwise the
				// arrow is hidden and the name is drawn in colour #f46490.
				if (!TextUtils.isEmpty(levelname)) {
					fragment.arrowView.setVisibility(View.GONE);
					fragment.setTextWithColor(fragment.memberGradeView, levelname,
							"#f46490");
				}
			}
		}
	}

};
