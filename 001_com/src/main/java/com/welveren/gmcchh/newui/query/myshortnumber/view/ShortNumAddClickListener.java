/*
 * Click handler that passes the fragment's activity field to the presenter's openAddMember. The
 * presenter, not this listener, decides what follows.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;

class ShortNumAddClickListener implements View.OnClickListener{
    final MyShortFamilyFragment fragment;
    ShortNumAddClickListener(MyShortFamilyFragment fragment){
        this.fragment = fragment;
    }
    @Override public void onClick(View v) {
        fragment.familyPresenter.openAddMember(fragment.activity);
    }
}
