/*
 * Runnable that sets the rl_top_Share view under its root view to GONE each time it runs; it
 * throws NullPointerException if no such view exists.
 */
package com.welveren.gmcchh.newui.other.ragp.view;

import android.view.View;

import com.welveren.gmcchh.R;

class DetailShareViewHider implements Runnable {
	final RecommendAndGetPrizesDetailActivity activity;
	final View rootView;

	DetailShareViewHider(RecommendAndGetPrizesDetailActivity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
	}

	@Override
	public void run() {
		rootView.findViewById(R.id.rl_top_Share).setVisibility(View.GONE);

	}
}
