package com.welveren.gmcchh.newui.other.sharkitoff.view;

import android.view.View;

/**
 * This is a debounced click from the view binding, so rapid repeat taps are ignored. Each accepted
 * click reaches the activity's onClickEvent.
 */
class SharkRuleSecondClickListener extends butterknife.internal.DebouncingOnClickListener {
    final SharkRuleActivity_ViewBinding binding;
    final SharkRuleActivity activity;

    SharkRuleSecondClickListener(SharkRuleActivity_ViewBinding viewbinding, SharkRuleActivity activity) {
        super();
        this.binding = viewbinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickEvent(view);
    }
}
