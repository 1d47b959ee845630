/*
 * Wraps a FlowUseProgressView in a fragment so callers can push flow totals, usage, daily average,
 * tips, colour and click listeners into it. The view is created only in onCreateView and kept in
 * progressView, and every public setter forwards to it. Each setter does nothing while
 * progressView is still null, so values set before the view exists are dropped, not queued. The
 * four flow text setters also ignore null strings, leaving whatever text was shown before.
 */
package com.welveren.gmcchh.newui.query.calleren.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.FlowUseProgressView;
import base.BaseFragment;

/**
 * 用进度条显示流量使用情况
 */
@SuppressLint("InflateParams")
public class FlowProgressFragment extends BaseFragment {

	private FlowUseProgressView progressView;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the layout root's layout parameters are not taken
		// from the container, and the cast requires the layout's root element to be a
		// FlowUseProgressView.
		progressView = (FlowUseProgressView) inflater.inflate(
				R.layout.fragment_housekeeper_flow_progress_layout2, null);

		return progressView;
	}

	public void setProgress(double progress) {
		if (progressView != null) {
			progressView.setProgress(progress);
		}
	}

	/**
	 * Despite its name, the percent only reaches setProgressColor; the bar's progress itself
	 * changes only through setProgress.
	 */
	public void setProgressPercent(int percent) {
		if (progressView != null) {
			progressView.setProgressColor(percent);
		}
	}

	public void showTip(boolean show, FlowUseProgressView.Tip tipType, String tipText,
			Integer drawableResId) {
		if (progressView != null) {
			progressView.setTip(tipType, tipText, show, drawableResId);
		}
	}

	public void setOnRoundCornerAreaClickListener(
			FlowUseProgressView.OnRoundCornerAreaClickListener listener) {
		if (progressView != null) {
			progressView.setOnRoundCornerAreaClickListener(listener);
		}
	}

	public void setOnTipsInProgressViewClickListener(
			FlowUseProgressView.OnTipsInProgressViewClickListener listener) {
		if (progressView != null) {
			progressView.setOnTipsInProgressViewClickListener(listener);
		}
	}

	public void setOnTipsUnderProgressViewClickListener(
			FlowUseProgressView.OnTipsUnderProgressViewClickListener listener) {
		if (progressView != null) {
			progressView.setOnTipsUnderProgressViewClickListener(listener);
		}
	}

	public void setFlowTotal(String total) {
		if (total != null) {
			if (progressView != null) {
				progressView.setFlowTotal(total);
			}
		}
	}

	public void setFlowHasUse(String hasuse) {
		if (hasuse != null) {
			if (progressView != null) {
				progressView.setFlowHasUse(hasuse);
			}
		}
	}

	public void setFlowCanUse(String canUse) {

		if (canUse != null) {
			if (progressView != null) {
				progressView.setFlowCanUse(canUse);
			}
		}
	}

	public void setFlowDayAvg(String dayAvg) {
		if (dayAvg != null) {
			if (progressView != null) {
				progressView.setFlowDayAvg(dayAvg);
			}
		}
	}
}
