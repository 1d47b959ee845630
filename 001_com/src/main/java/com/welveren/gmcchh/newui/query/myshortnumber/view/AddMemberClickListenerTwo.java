package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Extends the debouncing base, so a rapid double tap reaches onClickEvents only once per main-loop
 * pass.
 */
class AddMemberClickListenerTwo extends DebouncingOnClickListener {
    final MyShortAddFamilyMemberActivity_ViewBinding binding;
    final MyShortAddFamilyMemberActivity activity;
    AddMemberClickListenerTwo(MyShortAddFamilyMemberActivity_ViewBinding binding, MyShortAddFamilyMemberActivity activity){
        super();
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.onClickEvents(view);
    }
}
