/*
 * Share button for mode 2: it passes the shake code to shareTo with an empty text argument and no
 * bitmap.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;

class ShakeModeTwoClickListener implements View.OnClickListener {
    private final ShakeActivity activity;
    private final String shakeCode;

    ShakeModeTwoClickListener(ShakeActivity activity, String shakeCode) {
        this.activity = activity;
        this.shakeCode = shakeCode;
    }

    @Override
    public void onClick(View v) {
        activity.shareTo(2, "", shakeCode, null);
    }
}
