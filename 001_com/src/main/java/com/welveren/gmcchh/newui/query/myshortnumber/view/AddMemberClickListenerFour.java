package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced like its siblings: any second tap before the next main-loop pass is dropped before
 * doClick.
 */
class AddMemberClickListenerFour extends DebouncingOnClickListener {
    final MyShortAddFamilyMemberActivity_ViewBinding binding;
    final MyShortAddFamilyMemberActivity activity;
    AddMemberClickListenerFour(MyShortAddFamilyMemberActivity_ViewBinding binding, MyShortAddFamilyMemberActivity activity){
        super();
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.onClickEvents(view);
    }
}
