/*
 * Sends debounced clicks from the colony detail binding to the activity's onClickEvents, which
 * gets the clicked view and must tell the views apart itself. DebouncingOnClickListener runs
 * doClick only for the first of several quick taps.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ColonyDetailClickListener extends DebouncingOnClickListener {
    final MyShortColonyDetailActivity_ViewBinding binding;
    final MyShortColonyDetailActivity activity;
    ColonyDetailClickListener(MyShortColonyDetailActivity_ViewBinding binding, MyShortColonyDetailActivity activity){
        super();
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.onClickEvents(view);
    }
}
