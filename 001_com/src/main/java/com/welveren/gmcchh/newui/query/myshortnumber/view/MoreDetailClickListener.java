package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;

/**
 * The guide panel's detail button passes the cached activity to presenter.openProductDetail.
 */
class MoreDetailClickListener implements View.OnClickListener{
		final MyShortColonyFragment fragment;

		MoreDetailClickListener(MyShortColonyFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.presenter.openProductDetail(fragment.activity);
		}
    }
