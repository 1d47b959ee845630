/*
 * Handles the points or M-value exchange load for the conversion screen. Success shows the footer
 * and list, hides the spinner and empty layout, copies the credit type and ratios from
 * accountInfo, and passes the result to showExchange. Error puts the message in the empty layout,
 * hides the list and clears the account display. Both paths post the list's refresh completion,
 * notify the optional RefreshListener and track an event named by isMValue, with WT.si_x 99 on
 * success and -99 on failure.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import android.os.Handler;
import android.view.View;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.IntegralExchange;
import com.calnenix.mobile.analytics.CalnenixDC;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

class ExchangeCallback implements ResultCallback<IntegralExchange> {
    final IntegrationConversionActivity activity;
    final EVoucherExchangeFragment.RefreshListener listener;

    ExchangeCallback(IntegrationConversionActivity activity, EVoucherExchangeFragment.RefreshListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onSuccess(IntegralExchange exchange) {
        activity.footView.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        activity.findViewById(R.id.notDataLlyt).setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        // A null result or missing accountInfo leaves fromCredited and ratioInfo unchanged.
        // showExchange still receives it.
        if (exchange != null && exchange.accountInfo != null) {
            // A creditType of "0" sets fromCredited, which DhConfirmListener later reads to decide
            // whether to return a result and close. Any other value, including null, clears it.
            activity.fromCredited = "0".equals(exchange.accountInfo.creditType);
            // ratioInfo is created once as an inner instance of the activity and then reused, so
            // later loads overwrite its two ratios in place.
            if (activity.ratioInfo == null) {
                activity.ratioInfo = activity.new RatioInfo();
            }
            activity.ratioInfo.integralRatio = exchange.accountInfo.integralRatio;
            activity.ratioInfo.timesRatio = exchange.accountInfo.timesRatio;
        }
        activity.showExchange(exchange);
        // Posting runs the list's onRefreshComplete() on a later pass of this thread's message loop, after the
        // views above are updated.
        new Handler().post(new ExchangeRefreshStopOnSuccess(this));
        // The listener is optional. ServiceRefreshRunnable passes the voucher tab's listener only
        // when that tab is visible.
        if (listener != null) {
            listener.refresh();
        }
        CalnenixDC.dcTrack(activity.isMValue ? "M值兑换" : "积分兑换", new String[]{"WT.si_n", "积分兑换/M值兑换", "WT.si_x", "99", "WT.ev", "event"});
    }

    @Override
    public void onError(final ErrorBean e) {
        // Prefixing "" turns a null message into the text "null" instead of passing null to
        // setText.
        activity.describeView.setText("" + e.message);
        activity.footView.setVisibility(View.GONE);
        activity.findViewById(R.id.loading_spinner).setVisibility(View.GONE);
        activity.findViewById(R.id.notDataLlyt).setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        new Handler().post(new ExchangeRefreshStopOnError(this));
        activity.integralAccountView.setText("--");
        if (listener != null) {
            listener.refresh();
        }
        activity.updateCreditInfo(null);
        CalnenixDC.dcTrack(activity.isMValue ? "M值兑换" : "积分兑换", new String[]{"WT.si_n", "积分兑换/M值兑换", "WT.si_x", "-99", "WT.ev", "event", "WT.err_type", e.message});
        // Besides the dcTrack event, the failure is embedded as an exception event titled M值兑换,
        // whatever isMValue is.
        EmbedBean embedBean = new EmbedBean();
        embedBean.setTitle("M值兑换");
        embedBean.setWtErrType((e == null ? "加载失败,请稍候再试!": e.message));
        CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_EXP, embedBean);
    }

}
