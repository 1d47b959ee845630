/*
 * Handles the 1.00G choice in the limit popup of the flow-giving screen. It puts the activity into
 * limit mode, sets customLimit and the label, then closes the popup and starts editing the limit
 * for the given share entry.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welveren.gmcchh.core.beans.FlowDetail;

class FlowGivenClickListener implements View.OnClickListener {
    final FlowGivenActivity activity;
    final View firstView;
    final View secondView;
    final View thirdView;
    final View fourthView;
    final TextView label;
    final PopupWindow popup;
    /**
     * The share entry whose limit is being edited; it is passed as-is to startLimitEdit.
     */
    final FlowDetail.DetailLimit shareBean;

    FlowGivenClickListener(FlowGivenActivity activity,
                           View firstView,
                           View secondView,
                           View thirdView,
                           View fourthView,
                           TextView label,
                           PopupWindow popup,
                           FlowDetail.DetailLimit shareBean) {
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.label = label;
        this.popup = popup;
        this.shareBean = shareBean;
    }

    /**
     * 选择1.00G限额并关闭弹窗
     *
     * @param v event source
     */
    @Override
    public void onClick(View v) {
        activity.editMode = FlowGivenActivity.MODE_LIMIT;
        // Only fourthView ends up disabled after this click, and the other three option views are
        // enabled again.
        firstView.setEnabled(true);
        secondView.setEnabled(true);
        thirdView.setEnabled(true);
        fourthView.setEnabled(false);

        // The label on the next line shows this value as 1.00G.
        activity.customLimit = 1024.0;
        label.setText("限额1.00G");
        // The popup is closed and customLimit is already set before startLimitEdit runs, so it
        // sees the new limit.
        popup.dismiss();
        activity.startLimitEdit(shareBean);
    }
}
