/*
 * Shows the result of loading the user's points on the credits screen. Success reveals the content
 * and hides the loading and no-data views. Error does the reverse and puts the error message in
 * the describe view.
 */
package com.welveren.gmcchh.ui.service;

import app.net.ResultCallback;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

class CreditsLoadCallback implements ResultCallback<String> {
    final MyCredits credits;

    CreditsLoadCallback(MyCredits credits) {
        this.credits = credits;
    }

    @Override
    public void onSuccess(String points) {
        credits.contentLayout.setVisibility(View.VISIBLE);
        credits.loadingView.setVisibility(View.GONE);
        credits.noDataLayout.setVisibility(View.GONE);
        // A non-empty value is stored on the application's user info and broadcast as
        // refresh_integration, with MyCredits as the sender, before it is shown. An empty or null
        // value shows "--" and a load-failure toast instead.
        if (!TextUtils.isEmpty(points)) {
            GmcchhApplication.getInstance().getUserInfo().setIntegration(points);
            Intent intent = new Intent("refresh_integration");
            intent.putExtra("broadcast_sender", MyCredits.class.getSimpleName());
            credits.sendBroadcast(intent);
            credits.showCredits(points);
        } else {
            credits.showCredits("--");
            ToastUtils.showToast(credits, "加载失败,请稍候再试!");
        }
    }

    @Override
    public void onError(ErrorBean e) {
        credits.contentLayout.setVisibility(View.GONE);
        credits.loadingView.setVisibility(View.GONE);
        credits.noDataLayout.setVisibility(View.VISIBLE);
        credits.describeView.setText(e.message);
    }
}
