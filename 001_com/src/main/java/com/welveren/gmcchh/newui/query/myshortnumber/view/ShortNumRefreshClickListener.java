/*
 * Click handler that reloads family data. It shows the fragment's loading spinner first, so the
 * spinner is on screen before queryFamily starts on the presenter.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;

class ShortNumRefreshClickListener implements View.OnClickListener{
    final MyShortFamilyFragment fragment;
    ShortNumRefreshClickListener(MyShortFamilyFragment fragment){
        this.fragment = fragment;
    }
    @Override public void onClick(View v) {
        fragment.showLoadingSpinner();
        fragment.familyPresenter.queryFamily();
    }
}
