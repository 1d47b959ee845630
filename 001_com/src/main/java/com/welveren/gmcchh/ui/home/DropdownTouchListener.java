/*
 * Resets the account dropdown state on a finger down or up over the watched view, rotating the
 * arrow back only when dropDownShown was true.
 */
package com.welveren.gmcchh.ui.home;

import android.view.MotionEvent;
import android.view.View;

class DropdownTouchListener implements View.OnTouchListener {
    final LoginActivity activity;

    DropdownTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (activity.dropDownShown) {
                    activity.rotateArrowDown();
                    activity.dropDownShown = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }
        // Returning false leaves the touch to the view's own handling.
        return false;
    }
}
