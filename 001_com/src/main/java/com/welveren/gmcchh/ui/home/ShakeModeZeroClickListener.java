/*
 * Share button for mode 0: it passes the shake code and the activity's ad bitmap to shareTo, with
 * an empty text argument.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;

class ShakeModeZeroClickListener implements View.OnClickListener {
    private final ShakeActivity activity;
    private final String shakeCode;

    ShakeModeZeroClickListener(ShakeActivity activity, String shakeCode) {
        this.activity = activity;
        this.shakeCode = shakeCode;
    }

    @Override
    public void onClick(View v) {
        activity.shareTo(0, "", shakeCode, activity.adBitmap);
    }
}
