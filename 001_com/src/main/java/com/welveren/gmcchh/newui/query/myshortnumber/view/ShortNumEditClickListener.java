/*
 * Click handler that passes the fragment's activity to the presenter's openFamilyDetail. Each
 * click makes one such call, since no debouncing is done here.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;

class ShortNumEditClickListener implements View.OnClickListener{
    final MyShortFamilyFragment fragment;
    ShortNumEditClickListener(MyShortFamilyFragment fragment){
        this.fragment = fragment;
    }
    @Override public void onClick(View v) {
        fragment.familyPresenter.openFamilyDetail(fragment.activity);
    }
}
