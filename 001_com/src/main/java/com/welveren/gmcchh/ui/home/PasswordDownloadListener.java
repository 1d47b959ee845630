package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载交给系统浏览器
 */
class PasswordDownloadListener implements DownloadListener {

    final ResetPasswordActivity activity;

    PasswordDownloadListener(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
