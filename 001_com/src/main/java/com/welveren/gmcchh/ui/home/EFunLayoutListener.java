/*
 * Once layout has run, sizes the rlEFunShow content layout to the measured height of the
 * activity's refresh list, and keeps the found view in activity.contentLayout.
 */
package com.welveren.gmcchh.ui.home;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.welveren.gmcchh.R;

class EFunLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyEFunActivity activity;

    EFunLayoutListener(MyEFunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed first so the resize runs once, since new layout params trigger
        // another layout pass that would call this again.
        activity.refreshListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // A measured height is valid only after a layout pass, which is why this work waits for
        // onGlobalLayout.
        final int height = activity.refreshListView.getMeasuredHeight();
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        activity.contentLayout = (RelativeLayout) activity.findViewById(R.id.rlEFunShow);
        activity.contentLayout.setLayoutParams(params);
    }
}
