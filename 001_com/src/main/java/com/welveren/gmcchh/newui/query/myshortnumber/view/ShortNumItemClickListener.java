package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;
import android.widget.AdapterView;

class ShortNumItemClickListener implements AdapterView.OnItemClickListener{
    final MyShortFamilyFragment fragment;
    ShortNumItemClickListener(MyShortFamilyFragment fragment){
        this.fragment = fragment;
    }
    /**
     * The position is passed as received; list header views are not subtracted here.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.familyPresenter.onMenuIndexChanged(position);
    }
}
