/*
 * Switches a screen between a loading view, an error view and a content view by calling
 * ViewUtils.setOnlyViewVisible with the target view first and the other two after it. The error
 * variants fill the describe text inside the error view and set a click listener on the whole
 * error view; a click then calls reloadListener.onReload. If any of the three views is null at
 * construction, every method does nothing.
 */
package com.welveren.mobile.util;

import android.view.View;
import android.widget.TextView;

import com.welveren.gmcchh.R;

public class ReloadStateView {	
	
	private View loadingView;
	private View errorView;
	private View dataView;
	private View reloadButton;
	private boolean enabled = true;
	
	private TextView describeText;
	
	/**
	 * Package-private so the click listener classes can read it at click time; the listener
	 * variants of the show methods replace it.
	 */
	OnReloadListener reloadListener;
	
	public ReloadStateView(View loadingView, View errorView, View dataView, OnReloadListener listener) {		
		
		this.loadingView = loadingView;
		this.errorView = errorView;
		this.dataView = dataView;
				
		// enabled is true only when all three views are given. Otherwise reloadButton,
		// describeText and reloadListener stay null, and every show method returns without doing
		// anything.
		if(this.loadingView != null && this.errorView != null && this.dataView != null) {			
			this.enabled = true;
		} else {
			this.enabled = false;
		}

		if(this.enabled) {			
			// The error view is expected to contain txt_reload and txt_describe, because once
			// enabled the show methods use both without null checks.
			reloadButton = errorView.findViewById(R.id.txt_reload);
			View describeUI = errorView.findViewById(R.id.txt_describe);
			if(describeUI != null) {			
				describeText = (TextView)describeUI;
			}
			reloadListener = listener;
		}
	}
	
	public void showLoading() {		
		
		if(enabled) { 	
			ViewUtils.setOnlyViewVisible(this.loadingView, this.dataView, this.errorView);
		}
	}
	
	public void showErrorText(String throwable_describe) {			
			
		if(enabled) {			
			// A null description is shown as empty text.
			if(throwable_describe == null) {				
				throwable_describe = "";
			}		

			describeText.setText(throwable_describe);
			errorView.setOnClickListener(new ReloadDefaultClickListener(this));
			reloadButton.setVisibility(View.VISIBLE);
			
			ViewUtils.setOnlyViewVisible(this.errorView, this.dataView, this.loadingView);
		}
	}
	
	public void showErrorText(String throwable_describe, OnReloadListener listener) {			
			
		if(enabled) {			
			if(throwable_describe == null) {				
				throwable_describe = "";
			}		

			describeText.setText(throwable_describe);
			// The new listener replaces the one from the constructor for all later clicks, not
			// only for clicks in this error state.
			reloadListener = listener;
			errorView.setOnClickListener(new ReloadCallbackClickListener(this));
			reloadButton.setVisibility(View.VISIBLE);
			
			ViewUtils.setOnlyViewVisible(this.errorView, this.dataView, this.loadingView);
		}
	}
	
	public void showErrorRes(int describe_res_id) {

		if(enabled) {			
			describeText.setText(describe_res_id);
			
			errorView.setOnClickListener(new ReloadTextClickListener(this));
			reloadButton.setVisibility(View.VISIBLE);

			ViewUtils.setOnlyViewVisible(this.errorView, this.dataView, this.loadingView);
		}		
	}
	
	public void showErrorRes(int describe_res_id, OnReloadListener listener) {
			
		if(enabled) {			
			describeText.setText(describe_res_id);
			reloadListener = listener;
			errorView.setOnClickListener(new ReloadResIdClickListener(this));
			reloadButton.setVisibility(View.VISIBLE);
			
			ViewUtils.setOnlyViewVisible(this.errorView, this.dataView, this.loadingView);			
		}
	}
	
	public void showErrorTextRetry(String throwable_describe, boolean has_retry) {
			
		if(enabled) {			
			if(throwable_describe == null) {				
				throwable_describe = "";
			}
			describeText.setText(throwable_describe);
			
			// With has_retry false the error view stops responding to clicks and the reload button
			// is hidden. With true, the button's visibility is left as it was.
			if(has_retry) {
				errorView.setOnClickListener(new ReloadRetryClickListener(this));
			} else {
				errorView.setOnClickListener(null);
				reloadButton.setVisibility(View.GONE);
			}
			
			ViewUtils.setOnlyViewVisible(this.errorView, this.dataView, this.loadingView);			
		}
	}
	
	public void showErrorResRetry(int describe_res_id, boolean has_retry) {
			
		if(enabled) {			
			describeText.setText(describe_res_id);
			
			if(has_retry) {
				errorView.setOnClickListener(new ReloadResIdRetryClickListener(this));
			} else {
				errorView.setOnClickListener(null);
				reloadButton.setVisibility(View.GONE);
			}
			
			ViewUtils.setOnlyViewVisible(this.errorView, this.dataView, this.loadingView);			
		}
	}
	
	public void showContent() {		
		
		if(enabled) {			
			ViewUtils.setOnlyViewVisible(this.dataView, this.errorView, this.loadingView);
		}		
	}
	
	/**
	 * Callback for a click on the error view; it receives the clicked view and the ReloadStateView
	 * that handled the click.
	 */
	public static abstract class OnReloadListener {
		public abstract void onReload(View v, ReloadStateView rsv);
	}
}
