package com.welveren.gmcchh.newui.other.sharkitoff.view;

import android.view.View;

/**
 * Bound click for the winning record screen. Repeat taps in quick succession are dropped before
 * onClickEvent is called.
 */
class SharkWinningThirdClickListener extends butterknife.internal.DebouncingOnClickListener {
    final SharkWinningRecordActivity_ViewBinding binding;
    final SharkWinningRecordActivity activity;

    SharkWinningThirdClickListener(SharkWinningRecordActivity_ViewBinding viewbinding, SharkWinningRecordActivity activity) {
        super();
        this.binding = viewbinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickEvent(view);
    }
}
