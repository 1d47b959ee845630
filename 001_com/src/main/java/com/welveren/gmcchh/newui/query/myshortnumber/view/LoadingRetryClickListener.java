package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;

/**
 * Tapping the loading area restores the spinner state, then calls presenter.loadColonyInfo.
 */
class LoadingRetryClickListener implements View.OnClickListener{
		final MyShortColonyFragment fragment;

		LoadingRetryClickListener(MyShortColonyFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.showLoadingSpinner();
            fragment.presenter.loadColonyInfo();
		}
    }
