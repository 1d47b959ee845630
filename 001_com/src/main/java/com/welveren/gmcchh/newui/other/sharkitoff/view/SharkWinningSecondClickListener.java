package com.welveren.gmcchh.newui.other.sharkitoff.view;

import android.view.View;

/**
 * Bound click for the winning record screen. The debounce drops rapid repeats, and each accepted
 * tap is forwarded to onClickEvent.
 */
class SharkWinningSecondClickListener extends butterknife.internal.DebouncingOnClickListener {
    final SharkWinningRecordActivity_ViewBinding binding;
    final SharkWinningRecordActivity activity;

    SharkWinningSecondClickListener(SharkWinningRecordActivity_ViewBinding viewbinding, SharkWinningRecordActivity activity) {
        super();
        this.binding = viewbinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickEvent(view);
    }
}
