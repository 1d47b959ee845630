/*
 * Shows the back-to-top image on the deduction record list while the user drags it. The image is
 * hidden once a scroll state change finds the first row visible. The details object holds the
 * shared drag flag and the last first-visible position.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;
import android.widget.AbsListView;

class DeductionRecordScrollListener implements AbsListView.OnScrollListener {
    final DeductionRecordDetails details;

    DeductionRecordScrollListener(DeductionRecordDetails details) {
        this.details = details;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Idle or fling clears the flag, so onScroll reacts only to finger drags.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            details.scrolled = true;
        } else {
            details.scrolled = false;
        }
        if (details.detailList.getFirstVisiblePosition() == 0) {
            details.topImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (details.scrolled) {
            // Any change of the first visible row during a drag shows the image, in either
            // direction. Moving from position 3 to 5 or to 1 both show it, and then 5 or 1 is
            // stored.
            if (firstVisibleItem > details.listPosition) {
                details.topImage.setVisibility(View.VISIBLE);
            }
            if (firstVisibleItem < details.listPosition) {
                details.topImage.setVisibility(View.VISIBLE);
            }

            if (firstVisibleItem != details.listPosition) {
                details.listPosition = firstVisibleItem;
            }
        }
    }
}
