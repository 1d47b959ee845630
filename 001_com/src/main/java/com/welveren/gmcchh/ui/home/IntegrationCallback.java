/*
 * Applies the result of a points request to the right-menu fragment's labels. Both outcomes first
 * read the current user's card type, and if it is empty nothing changes. The title is "M值：" when
 * the type contains "动感" and "积分：" otherwise, the same rule HomeBroadcastReceiver applies on
 * refresh_calls. Success with a non-empty value stores it in the user info and shows it, while an
 * empty result or any error shows "--".
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;

class IntegrationCallback implements ResultCallback<String> {
    private final RightMenuFragment fragment;

    IntegrationCallback(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String result) {
        UserInfoBean userInfo = GmcchhApplication.getInstance().getUserInfo();
        String type = userInfo.getCardtype();
        if (!TextUtils.isEmpty(type)) {
            if (!TextUtils.isEmpty(result)) {
                // Storing the value lets a later refresh_calls broadcast show it from the user
                // info without a new request.
                userInfo.setIntegration(result);
                if (type.contains("动感")) {
                    fragment.integrationTitle.setText("M值：");
                    fragment.integrationText.setText(result);
                }
                else {
                    fragment.integrationTitle.setText("积分：");
                    fragment.integrationText.setText(result);
                }
            }
            else {
                if (type.contains("动感")) {
                    fragment.integrationTitle.setText("M值：");
                    fragment.integrationText.setText("--");
                }
                else {
                    fragment.integrationTitle.setText("积分：");
                    fragment.integrationText.setText("--");
                }
            }
        }
    }

    @Override
    public void onError(ErrorBean error) {
        UserInfoBean userInfo = GmcchhApplication.getInstance().getUserInfo();
        String type = userInfo.getCardtype();
        // An error does not touch the stored value; it only resets the visible text to "--".
        if (!TextUtils.isEmpty(type)) {
            if (type.contains("动感")) {
                fragment.integrationTitle.setText("M值：");
                fragment.integrationText.setText("--");
            }
            else {
                fragment.integrationTitle.setText("积分：");
                fragment.integrationText.setText("--");
            }
        }
    }
}
