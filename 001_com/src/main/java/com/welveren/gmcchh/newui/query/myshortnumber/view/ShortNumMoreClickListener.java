/*
 * Click handler that calls the presenter's openProductDetail without passing an activity, unlike
 * the add and edit handlers, which hand over fragment.activity.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;

class ShortNumMoreClickListener implements View.OnClickListener{
    final MyShortFamilyFragment fragment;
    ShortNumMoreClickListener(MyShortFamilyFragment fragment){
        this.fragment = fragment;
    }
    @Override public void onClick(View v) {
        fragment.familyPresenter.openProductDetail();
    }
}
