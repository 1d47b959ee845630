/*
 * Handles the balance query result for the home fragment: success stores the balance in the
 * fragment's user info, broadcasts refresh actions, updates the balance views and may show a
 * low-balance reminder, while failure goes to a BalanceErrorTask posted on a new Handler.
 */
package app.home.fragment;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ConsumptionSituationBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.calnenix.mobile.analytics.CalnenixDC;

import app.net.ResultCallback;

class BalanceCallback implements ResultCallback<ConsumptionSituationBean> {
    final HomeFragment fragment;

    BalanceCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ConsumptionSituationBean bean) {
        CalnenixDC.dcTrack("首页", new String[]{"WT.si_n", "当前可用余额", "WT.si_x", "99", "WT.ev", "event"});
        ConsumptionSituationBean.MonthConsumptionBean monthConsumption = bean.getMonthConsumption();
        // The card type picks the stored field: the matching type stores the available balance,
        // and any other type stores the total balance plus the clearing date.
        if (TextUtils.equals("全球通", fragment.userInfo.getCardtype())) {
            fragment.userInfo.setLeftFare(monthConsumption.getAvailbalance());
        } else {
            fragment.userInfo.setLeftFare(monthConsumption.getTotalbalance());
            fragment.userInfo.setMouthClearingData(monthConsumption.getCrearDate());
        }
        String leftFare = fragment.userInfo.getLeftFare();
        // Views and broadcasts update only when the application's user info has a card type; the
        // sender extra makes HomeBroadcastReceiver skip this fragment's own refresh_calls.
        if (!TextUtils.isEmpty(GmcchhApplication.getInstance().getUserInfo().getCardtype())) {
            Intent intent = new Intent("refresh_calls");
            intent.putExtra("broadcast_sender", HomeFragment.class.getSimpleName());
            fragment.homeActivity.sendBroadcast(intent);
            fragment.homeActivity.sendBroadcast(new Intent("home_refresh_calls"));
            if (!TextUtils.isEmpty(leftFare)) {
                fragment.currentCallsText.setText(fragment.formatDecimal(Double.parseDouble(leftFare)));
            }
            // E-pay mode "0" replaces both the label and the value with the current usable credit,
            // overwriting the balance set above.
            if (TextUtils.equals(monthConsumption.getIsEPayMode(), "0")) {
                fragment.currentText.setText("当前可用额度");
                fragment.currentCallsText.setText(monthConsumption.getCurrentCanUseCredit());
            } else {
                fragment.currentText.setText("账户余额");
            }
            boolean remindState = SharedPrefsUtil.getBoolean2(fragment.homeActivity, "balance_remind_state" + GmcchhApplication.getInstance().getUserInfo().getNumber(), false);
            if (fragment.balanceDialog != null && remindState) {
                int threshold = SharedPrefsUtil.getInt2(fragment.homeActivity, "balance_remind_threshold" + GmcchhApplication.getInstance().getUserInfo().getNumber(), 0);
                // A reminder is due when the balance is below (threshold + 1) * 10; a stored
                // threshold of 2 gives a limit of 30, and 30 is passed to showBalanceRemind.
                if (!TextUtils.isEmpty(leftFare) && Float.parseFloat(fragment.userInfo.getLeftFare()) < (threshold + 1) * 10) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long elapsed = currentTimeMillis - fragment.lastRefreshTime;
                    // The reminder shows only when none is showing and more than 3500 ms have
                    // passed since lastRefreshTime, which then records this showing.
                    if (!fragment.balanceDialog.isShowing() && elapsed > 3500L) {
                        threshold++;
                        fragment.showBalanceRemind(threshold * 10);
                        fragment.lastRefreshTime = currentTimeMillis;
                    }
                }
            } else if (fragment.balanceDialog != null) {
                // With reminders off, the held dialog reference is dropped.
                fragment.balanceDialog = null;
            }
        }
    }

    @Override
    public void onError(ErrorBean bean) {
        new Handler().post(new BalanceErrorTask(this, bean));
    }
}
