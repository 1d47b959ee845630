/*
 * Row tap handler for the colony list. It hands the tapped position, which for a ListView counts
 * header rows, straight to presenter.removeItem.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener{
		final MyShortColonyFragment fragment;

		ItemClickListener(MyShortColonyFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			fragment.presenter.removeItem(position);
		}
    }
