/*
 * Turns a touch on the search header into a presenter launchActivity call for the host activity.
 */
package com.welveren.gmcchh.newui.main.productarea.view;

import android.view.MotionEvent;
import android.view.View;

 class HideKeyboardTouchListener implements View.OnTouchListener {

    final ProductAreaFragment fragment;

    HideKeyboardTouchListener(ProductAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN triggers the launch, so a gesture starts it once; returning true
        // consumes every event of the gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            fragment.presenter.launchActivity(fragment.getActivity());
        }
        return true;
    }
}
