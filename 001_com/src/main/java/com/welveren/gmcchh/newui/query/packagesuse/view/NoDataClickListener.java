/*
 * Click listener that the view binding puts on the no-data layout, so tapping the empty state
 * reaches the activity's onClickEvent; ButterKnife's debouncing base class filters repeated clicks
 * before doClick runs.
 */
package com.welveren.gmcchh.newui.query.packagesuse.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NoDataClickListener extends DebouncingOnClickListener {
    final PackagesUseHomeActivity_ViewBinding binding;
    final PackagesUseHomeActivity activity;

    NoDataClickListener(PackagesUseHomeActivity_ViewBinding binding, PackagesUseHomeActivity activity){
        this.binding = binding;
        this.activity = activity;
    }


    @Override
    public void doClick(View view) {
        activity.onClickEvent(view);
    }
}
