/*
 * Receives one cost-record reply for the bill-query screen and remembers the index, service code
 * and period the request was made for. A negative leftTimes shows the limit dialog and nothing
 * else. Any other reply routes code "000" or "011" to its own view and then sends a success embed.
 * Failure shows the load-failed state and sends a failure embed.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.CostRecordsBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

class CostRecordsCallback implements ResultCallback<CostRecordsBean> {
    final BillQueryActivity activity;
    final String period;
    /**
     * This is the index that was selected when the request went out. Comparing it with
     * selectedIndex drops a late reply meant for a different selection.
     */
    final int requestIndex;
    final String serviceCode;

    CostRecordsCallback(BillQueryActivity activity, int requestIndex, String serviceCode, String period) {
        this.activity = activity;
        this.requestIndex = requestIndex;
        this.serviceCode = serviceCode;
        this.period = period;
    }

    @Override
    public void onSuccess(CostRecordsBean result) {
        this.activity.dismissLoading();
        // A negative leftTimes, such as -1, skips both the result-code check and the embed; zero
        // or more falls through.
        if (result.leftTimes < 0) {
            this.activity.showLimitDialog();
        } else {
            // A code other than "000" or "011" changes no view but still sends the success embed
            // below.
            if (result.result.equals("000")) {
                // only show the records if this request's index is still the selected one
                if (this.activity.selectedIndex == this.requestIndex) {
                    this.activity.showCostRecords(result, this.serviceCode, this.period, this.requestIndex);
                }
            } else if (result.result.equals("011")) {
                this.activity.showNoRecord(result);
            }
            EmbedBean embedBean = new EmbedBean();
            embedBean.setTitle("扣费记录");
            embedBean.setWtSiN("扣费记录");
            // Only the first six characters of the service code are reported. For example, an
            // 8-character code is cut to 6, while a 4-character code is sent whole.
            embedBean.setWtQm(this.serviceCode.length() >= 6 ? this.serviceCode.substring(0, 6) : this.serviceCode);
            CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_DAO_SUCCESS, embedBean);
        }
    }

    @Override
    public void onError(ErrorBean error) {
        this.activity.dismissLoading();
        if (error != null) {
            this.activity.reloadMessageText.setText(error.message);
        }
        this.activity.showLoadFailed();
        EmbedBean embedBean = new EmbedBean();
        embedBean.setTitle("扣费记录");
        embedBean.setWtSiN("扣费记录");
        embedBean.setWtErrType(error == null ? "加载失败,请稍候再试!" : error.message);
        embedBean.setWtQm(this.serviceCode.length() >= 6 ? this.serviceCode.substring(0, 6) : this.serviceCode);
        CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_DAO_FAILURE, embedBean);
    }
}
