/*
 * Share button for mode 1: it passes the shake code and the activity's ad bitmap to shareTo, with
 * an empty text argument.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;

class ShakeModeOneClickListener implements View.OnClickListener {
    private final ShakeActivity activity;
    private final String shakeCode;

    ShakeModeOneClickListener(ShakeActivity activity, String shakeCode) {
        this.activity = activity;
        this.shakeCode = shakeCode;
    }

    @Override
    public void onClick(View v) {
        activity.shareTo(1, "", shakeCode, activity.adBitmap);
    }
}
