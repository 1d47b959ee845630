/*
 * Sends debounced clicks from the short-number binding to the activity's onClickEvents, which gets
 * the clicked view and must tell the views apart itself. DebouncingOnClickListener runs doClick
 * only for the first of several quick taps.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyShortNumClickListenerThree extends DebouncingOnClickListener {
    final MyShortNumActivity_ViewBinding binding;
    final MyShortNumActivity activity;
    MyShortNumClickListenerThree(MyShortNumActivity_ViewBinding binding, MyShortNumActivity activity){
        super();
        this.binding = binding;
        this.activity = activity;
    }
    @Override
    public void doClick(View view) {
        activity.onClickEvents(view);
    }
}
