/*
 * Receives the result of the electronic invoice request for MobileRechargeSuccessActivity. Both
 * outcomes first close the activity's loading dialog and then show a RoundedDialog. Success shows
 * one confirm button wired to InvoiceDialogConfirmListener. Failure shows cancel and retry buttons
 * wired to InvoiceDialogCancelListener and InvoiceDialogRetryListener, which reach the activity
 * through this callback.
 */
package com.welveren.gmcchh.ui.store;

import app.net.ResultCallback;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ElectronicInvoiceBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.widget.RoundedDialog;

/**
 * 电子发票申请回调
 */
class InvoiceApplyCallback implements ResultCallback<ElectronicInvoiceBean> {

    final MobileRechargeSuccessActivity activity;

    InvoiceApplyCallback(MobileRechargeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ElectronicInvoiceBean result) {
        activity.loadingDialog.dismiss();
        String desc = "正在为您申请，申请成功后将收到10086下发的短信通知。";
        // The built-in notice text is kept when the result is null or its desc is empty.
        if (result != null && !TextUtils.isEmpty(result.desc)) {
            desc = result.desc;
        }
        RoundedDialog cd = new RoundedDialog(activity);
        cd.centerContent();
        cd.setTitleText("提示");
        cd.setContent(desc);
        cd.alignContentLeft();
        cd.setSingleText("确定");
        cd.setSingleColor("#0085d0");
        cd.setOnSingleClickListener(new InvoiceDialogConfirmListener(this, cd));
        cd.show();
    }

    @Override
    public void onError(ErrorBean eb) {
        activity.loadingDialog.dismiss();
        RoundedDialog cd = new RoundedDialog(activity);
        cd.centerContent();
        cd.setTitleText("提示");
        cd.setContent(eb.message);
        cd.alignContentLeft();
        cd.setLeftText("取消");
        cd.setLeftColor("#333333");
        cd.setOnLeftClickListener(new InvoiceDialogCancelListener(this, cd));
        cd.setRightText("重新申请");
        cd.setRightColor("#0085d0");
        // Retry calls requestElectronicInvoice again, so this flow can repeat until the user
        // cancels or a request succeeds.
        cd.setOnRightClickListener(new InvoiceDialogRetryListener(this, cd));
        cd.show();
    }
}
