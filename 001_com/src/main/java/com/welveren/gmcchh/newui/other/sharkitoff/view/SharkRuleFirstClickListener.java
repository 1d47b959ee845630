package com.welveren.gmcchh.newui.other.sharkitoff.view;

import android.view.View;

/**
 * This is a debounced click from the view binding, so quick repeat taps are dropped. Accepted
 * clicks go to the activity's onClickEvent.
 */
class SharkRuleFirstClickListener extends butterknife.internal.DebouncingOnClickListener {
    final SharkRuleActivity_ViewBinding binding;
    final SharkRuleActivity activity;

    SharkRuleFirstClickListener(SharkRuleActivity_ViewBinding viewbinding, SharkRuleActivity activity) {
        super();
        this.binding = viewbinding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClickEvent(view);
    }
}
