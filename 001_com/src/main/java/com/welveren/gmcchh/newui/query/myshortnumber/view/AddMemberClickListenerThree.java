package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced through Butter Knife; the tapped view is handed to onClickEvents, which serves every
 * bound control.
 */
class AddMemberClickListenerThree extends DebouncingOnClickListener {
    final MyShortAddFamilyMemberActivity_ViewBinding binding;
    final MyShortAddFamilyMemberActivity activity;
    AddMemberClickListenerThree(MyShortAddFamilyMemberActivity_ViewBinding binding, MyShortAddFamilyMemberActivity activity){
        super();
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.onClickEvents(view);
    }
}
