package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;

/**
 * Tapping the fly head opens the colony detail through the presenter, using the cached activity as context.
 */
class HeaderClickListener implements View.OnClickListener{
		final MyShortColonyFragment fragment;

		HeaderClickListener(MyShortColonyFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			fragment.presenter.openColonyDetail(fragment.activity);
		}
    }
