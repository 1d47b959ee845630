/*
 * Handles the credit position response by computing available credit as overdraft plus credit
 * minus credit used. It fills the amount labels and progress bar on the activity, then takes the
 * screen out of its loading or pull-to-refresh state. Whether it ends a pull-to-refresh or reveals
 * the content depends on the activity's isRefreshing flag, which this class clears. Both outcomes
 * send an analytics event carrying a success or failure code.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import android.view.View;

import com.welveren.gmcchh.core.beans.CreditedLimitPositionBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.GetCreditedLimitPositionResponseBean;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.math.BigDecimal;
import java.text.DecimalFormat;

class CreditedLimitPositionCallback implements ResultCallback<GetCreditedLimitPositionResponseBean> {

    final CreditedLimitPositionActivity activity;

    CreditedLimitPositionCallback(CreditedLimitPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetCreditedLimitPositionResponseBean bean) {
        try {
            CreditedLimitPositionBean creditInfo = bean.creditInfo;
            // Example: overdraft 50.4, credit 100 and creditused 30 give 120.4. This is shown as
            // "120.40元" and rounds half-up to 120, while the limit of 150.4 rounds to 150.
            double availableCredit = creditInfo.overdraft + creditInfo.credit
                    - creditInfo.creditused;

            int roundedAvailableCredit = new BigDecimal(availableCredit).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            int roundedCreditLimit = new BigDecimal(creditInfo.overdraft
                    + creditInfo.credit).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            CreditedLimitPositionActivity.applyTips(activity, bean.remind);
            DecimalFormat df = new DecimalFormat("####0.00");
            activity.availableCreditText.setText(df.format(availableCredit) + "元");
            // Only the exact string "0" counts as e-pay mode, so null or any other value gives
            // false.
            boolean isEPay = "0".equals(creditInfo.isEPayMode);
            CreditedLimitPositionActivity.applyLimitView(activity, creditInfo, roundedAvailableCredit, isEPay);
            activity.tempCreditText.setText(df.format(creditInfo.credit) + "元");
            activity.progressBar.setmStartSize(creditInfo.starlevel);
            activity.progressBar.setmKeMoneyVal(df.format(availableCredit));
            activity.progressBar.updateProgress(roundedCreditLimit, roundedAvailableCredit, isEPay);
        } catch (Exception e) {
            // Any failure, such as a missing creditInfo, is only printed. The finally block still
            // leaves the loading or refresh state.
            e.printStackTrace();

        } finally {
            if (activity.isRefreshing) {
                activity.refreshScrollView.onRefreshComplete();
                activity.isRefreshing = false;
            } else {
                activity.loadingView.setVisibility(View.GONE);
                activity.loadingLayout.setVisibility(View.GONE);
                activity.refreshScrollView.setVisibility(View.VISIBLE);
                activity.actionButton.setVisibility(View.VISIBLE);
            }
        }
        // Sent after the finally block, so it fires even when filling the views failed.
        CalnenixDC.dcTrack("信用额度", new String[]{"WT.si_n",
                "信用额度", "WT.si_x", "99", "WT.ev", "event"});
    }

    @Override
    public void onError(ErrorBean errorBean) {
        // During a pull-to-refresh the old content stays and no toast appears. Only an initial
        // load switches to the no-data layout.
        if (activity.isRefreshing) {
            activity.refreshScrollView.onRefreshComplete();
            activity.isRefreshing = false;
        } else {
            activity.loadingView.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.noDataLayout.setVisibility(View.VISIBLE);
            activity.refreshScrollView.setVisibility(View.GONE);
            activity.actionButton.setVisibility(View.GONE);
            ToastUtils.showToast(errorBean.message);
        }
        CalnenixDC.dcTrack("信用额度", new String[]{"WT.si_n",
                "信用额度", "WT.si_x", "-99", "WT.ev", "event", "WT.err_type",
                errorBean.message});
    }
}
