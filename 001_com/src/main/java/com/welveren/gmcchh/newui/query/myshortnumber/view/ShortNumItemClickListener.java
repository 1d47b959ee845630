package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;
import android.widget.AdapterView;

class ShortNumItemClickListener implements AdapterView.OnItemClickListener{
    final MyShortFamilyFragment fragment;
    ShortNumItemClickListener(MyShortFamilyFragment fragment){
        this.fragment = fragment;
    }
    /**
     * Position i is passed as received; list header views are not subtracted here.
     */
    @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        fragment.familyPresenter.onMenuIndexChanged(i);
    }
}
