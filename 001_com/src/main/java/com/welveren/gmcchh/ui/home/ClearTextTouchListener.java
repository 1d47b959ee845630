/*
 * Turns a tap on the right-hand drawable of the number field into a clear action, and gives that
 * field focus on every finger lift.
 */
package com.welveren.gmcchh.ui.home;

import android.view.MotionEvent;
import android.view.View;

class ClearTextTouchListener implements View.OnTouchListener {
    final LoginActivity activity;

    ClearTextTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                // The hit zone is the compound drawable strip on the right: x must lie strictly
                // between width minus total right padding and width minus plain right padding. For
                // width 300, total padding 60 and plain padding 10, that is 240 to 290.
                boolean isInRange = (motionEvent.getX() > (activity.numberEdit.getWidth() - activity.numberEdit.getTotalPaddingRight()))
                        && (motionEvent.getX() < ((activity.numberEdit.getWidth() - activity.numberEdit.getPaddingRight())));
                if (isInRange) {
                    // Both fields are cleared together, and only when the password field exists.
                    if(activity.servicePasswordEdit != null){
                        activity.servicePasswordEdit.setText("");
                        activity.numberEdit.setText("");
                    }

                }
                activity.numberEdit.setFocusable(true);
                activity.numberEdit.setFocusableInTouchMode(true);
                activity.numberEdit.requestFocus();
                activity.numberEdit.findFocus();
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            default:
                break;
        }
        return false;
    }
}
