/*
 * On a successful gift lookup, builds a non-cancelable rounded dialog with cancel and coupon
 * buttons that shows the returned remind text. Errors are ignored.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.other.ragp.data.entity.GiftSendBean;
import com.welveren.gmcchh.widget.RoundedDialog;

import app.net.ResultCallback;

class GiftRecommendCallback implements ResultCallback<GiftSendBean> {
    final ManualLoginReceiver owner;

    GiftRecommendCallback(ManualLoginReceiver receiver) {
        owner = receiver;
    }

    @Override
    public void onSuccess(GiftSendBean giftSend) {
        // The dialog is kept in the activity's alertDialog field because both button listeners
        // dismiss it through that field.
        owner.activity.alertDialog = new RoundedDialog(owner.activity);
        owner.activity.alertDialog.setCancelable(false);
        owner.activity.alertDialog.setTitleText("推荐有奖").setLeftText("取消").setOnLeftClickListener(new GiftDialogCancelListener(this)).setRightText("领取优惠券").setOnRightClickListener(new GiftDialogConfirmListener(this)).setContent(giftSend.remind).show();
    }

    @Override
    public void onError(ErrorBean error) {

    }
}
