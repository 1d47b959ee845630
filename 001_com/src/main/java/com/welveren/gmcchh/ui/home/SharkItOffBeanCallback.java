/*
 * Handles a SharkItOffBean result for SharkItOffActivity. Both paths dismiss the loading view, set
 * resetAnimation and send an analytics event. On error the code picks how the activity recovers;
 * on success isWinning picks between the prize dialog and the missed state.
 */
package com.welveren.gmcchh.ui.home;

import android.text.TextUtils;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SharkItOffBean;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

class SharkItOffBeanCallback implements ResultCallback<SharkItOffBean> {
    final SharkItOffActivity activity;

    SharkItOffBeanCallback(SharkItOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorBean error) {
        activity.dismissLoading();
        activity.resetAnimation = true;
        // These four codes re-arm shaking: resultState is cleared, shakeEnabled is set and
        // scheduleAutoHide runs again before the message is toasted.
        if (TextUtils.equals(error.code, "001") || TextUtils.equals(error.code, "011") ||
                TextUtils.equals(error.code, "111") || TextUtils.equals(error.code, "100")) {
            activity.resultState = "";
            activity.shakeEnabled = true;
            activity.scheduleAutoHide();
            ToastUtils.showToast(error.message);
        } else if (TextUtils.equals(error.code, "112")) {
            activity.showLimitOrShaken(SharkItOffActivity.STATUS_ALREADY_SHAKEN);
        } else if (TextUtils.equals(error.code, "113")) {
            // Only this code clears resetAnimation before showing the daily-limit state; any
            // unlisted code just sends the event.
            activity.resetAnimation = false;
            activity.showLimitOrShaken(SharkItOffActivity.STATUS_DAILY_LIMIT);
        }
        CalnenixDC.dcTrack("\u6447\u4e00\u6447", new String[]{"WT.si_n", "\u6447\u4e00\u6447", "WT.si_x", "-99", "WT.ev", "view", "WT.err_type", error.message});
    }

    @Override
    public void onSuccess(SharkItOffBean result) {
        activity.dismissLoading();
        activity.prizeBean = result;
        activity.resetAnimation = true;
        // "0" opens the prize dialog and "1" shows the missed state; any other value shows
        // nothing, though prizeBean is still kept.
        if (TextUtils.equals(result.getIsWinning(), "0")) {
            activity.showPrizeDialog(result.getPrizeName());
        } else if (TextUtils.equals(result.getIsWinning(), "1")) {
            activity.showRewardResult(SharkItOffActivity.STATUS_MISSED);
        }
        CalnenixDC.dcTrack("\u6447\u4e00\u6447", new String[]{"WT.si_n", "\u6447\u4e00\u6447", "WT.si_x", "99", "WT.ev", "view"});
    }
}
