package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Butter Knife's debouncing base ignores further clicks on any bound view until the next main-loop
 * pass.
 */
class AddMemberClickListenerOne extends DebouncingOnClickListener {
    final MyShortAddFamilyMemberActivity_ViewBinding binding;
    final MyShortAddFamilyMemberActivity activity;
    AddMemberClickListenerOne(MyShortAddFamilyMemberActivity_ViewBinding binding, MyShortAddFamilyMemberActivity activity){
        super();
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.onClickEvents(view);
    }
}
