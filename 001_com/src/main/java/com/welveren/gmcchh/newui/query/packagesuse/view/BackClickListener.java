/*
 * Click listener that the view binding puts on the header back button; each click that passes
 * ButterKnife's debouncing base class goes to the activity's onClickEvent with the clicked view.
 */
package com.welveren.gmcchh.newui.query.packagesuse.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
    final PackagesUseHomeActivity_ViewBinding binding;
    final PackagesUseHomeActivity activity;

    BackClickListener(PackagesUseHomeActivity_ViewBinding binding, PackagesUseHomeActivity activity){
        this.binding = binding;
        this.activity = activity;
    }


    @Override
    public void doClick(View view) {
        activity.onClickEvent(view);
    }
}
