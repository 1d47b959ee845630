package com.welveren.gmcchh.ui.home;

import android.view.View;

/**
 * 出错后点击重新加载密码重置页
 */
class PasswordReloadCallback implements View.OnClickListener {

    final ResetPasswordActivity activity;

    PasswordReloadCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.webViewLoader.showLoading();
        activity.webView.loadUrl(activity.pageUrl);
    }
}
