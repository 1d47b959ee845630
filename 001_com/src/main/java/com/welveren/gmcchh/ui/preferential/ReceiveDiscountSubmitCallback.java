/*
 * Callback for submitting a discount code. Success dismisses the loading indicator and hands the
 * result to the activity. Failure switches the gift image to a fixed drawable. For error code 111,
 * it passes the first failure-detail item to the activity and shows the tips text in colour
 * #e40077, using the error message in place of the default text when one exists. Any other code
 * goes to showNoPrizeMessage with the message.
 */
package com.welveren.gmcchh.ui.preferential;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import app.net.ResultCallback;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.PreferentialCodeSubmissionBean;
import com.welveren.gmcchh.core.beans.ReceiveDiscountInfoFialBean;

import java.util.List;

/**
 * 优惠码提交回调
 *
 */
class ReceiveDiscountSubmitCallback implements ResultCallback<PreferentialCodeSubmissionBean> {

    final ReceiveDiscountActivity activity;

    ReceiveDiscountSubmitCallback(ReceiveDiscountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PreferentialCodeSubmissionBean result) {
        activity.dismissLoading();

        activity.onSubmissionLoaded(result);
    }

    @Override
    public void onError(ErrorBean error) {
        activity.dismissLoading();
        String errorCode = error.code;

        activity.iv_receive_pic.setImageResource(R.drawable.recommend_and_award_award_gift3);
        // TextUtils.equals accepts a null code, and a null code takes the else branch.
        if (TextUtils.equals(errorCode, "111")) {

            List<?> specialData = error.specialData;
            if (specialData != null && specialData.size() > 0) {
                ReceiveDiscountInfoFialBean failInfo = (ReceiveDiscountInfoFialBean) specialData.get(0);
                if (failInfo != null) {
                    activity.onExchangeFailed(failInfo);
                }
            }

            activity.tv_receive_tips.setVisibility(View.VISIBLE);
            // The default text is set first and replaced only by a non-empty message.
            activity.tv_receive_tips.setText("兑换失败");
            String msg = error.message;
            if (!TextUtils.isEmpty(msg)) {
                activity.tv_receive_tips.setText(msg);
            }
            activity.tv_receive_tips.setTextColor(Color.parseColor("#e40077"));
        } else {
            activity.showNoPrizeMessage(error.message);
        }

        // currentState 2 (STATE_RETRY) and the input colour are applied after both error branches.
        activity.currentState = 2;
        activity.et_discount_code.setTextColor(Color.parseColor("#e40077"));
    }

}
