package com.welveren.gmcchh.newui.other.sharkitoff.view;

import android.view.View;

/**
 * Bound click for the winning record screen. It is debounced, so quick repeat taps never reach the
 * activity's onClickEvent.
 */
class SharkWinningFirstClickListener extends butterknife.internal.DebouncingOnClickListener {
    final SharkWinningRecordActivity_ViewBinding binding;
    final SharkWinningRecordActivity activity;

    SharkWinningFirstClickListener(SharkWinningRecordActivity_ViewBinding viewbinding, SharkWinningRecordActivity activity) {
        super();
        this.binding = viewbinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickEvent(view);
    }
}
