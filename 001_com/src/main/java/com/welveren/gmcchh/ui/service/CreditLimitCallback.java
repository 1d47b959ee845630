/*
 * Handles the credit-limit query result. On success it hides the loading view, shows the main
 * panel, stores the bean on the activity and fills in the overdraft amount and the rules text. On
 * error it keeps the loading area visible and shows the reload layout with the error message.
 */
package com.welveren.gmcchh.ui.service;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.CreditLimitRequestBean;
import com.welveren.gmcchh.core.beans.ErrorBean;

class CreditLimitCallback implements ResultCallback<CreditLimitRequestBean> {
    final CreditLimitRequestActivity activity;

    CreditLimitCallback(CreditLimitRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CreditLimitRequestBean creditData) {
        activity.loadingView.setVisibility(View.GONE);
        activity.mainPanel.setVisibility(View.VISIBLE);

        activity.creditInfo = creditData;

        // An empty overdraft amount is stored back as "0", so both the amount field and later
        // reads of creditInfo see a value.
        if (TextUtils.isEmpty(activity.creditInfo.getCanOverdraft())) {
            activity.creditInfo.setCanOverdraft("0");
        }

        String canOverdraft = activity.creditInfo.getCanOverdraft();
        String remindMessage;
        // When the server sends no remind text, fixed default rules are shown; otherwise the
        // server text is rendered as HTML.
        if (TextUtils.isEmpty(activity.creditInfo.getRemind())) {
            activity.remindText.setText("1、申请成功立即生效。\n" +
                    "2、申请成功后48小时或透支额度达到信用额度上限时失效。\n" +
                    "3、使用完后产生的欠费未缴清，需缴清欠费后方可继续申请。\n" +
                    "4、办理转品牌后到新品牌生效期间不能申请信用额度透支服务。");
        } else {
            remindMessage = activity.creditInfo.getRemind();
            activity.remindText.setText(Html.fromHtml(remindMessage));
        }
        activity.moneyText.setText(canOverdraft);
    }

    @Override
    public void onError(ErrorBean error) {
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.mainPanel.setVisibility(View.GONE);
        activity.reloadLayout.setVisibility(View.VISIBLE);
        activity.reloadMessage.setText(error.message);
    }
}
