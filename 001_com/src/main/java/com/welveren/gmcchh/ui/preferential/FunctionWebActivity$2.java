package com.welveren.gmcchh.ui.preferential;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welveren.mobile.util.LogUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;

class FunctionWebActivity$2 extends WebChromeClient {
    final FunctionWebActivity activity;

    FunctionWebActivity$2(FunctionWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        this.activity.progressBar.setProgress(newProgress);
        this.activity.stopButton.setEnabled(true);
        this.activity.backButton.setEnabled(this.activity.webView.canGoBack());
        this.activity.forwardButton.setEnabled(this.activity.webView.canGoForward());
    }

    @Override
    public void onReceivedTitle(WebView view, String titleString) {
        String query = titleString.toLowerCase();

        if (query.contains("bad request") && query.contains("400") && activity.reloadCount < 5) {
            // 出现 400 错误时最多重新加载 5 次
            activity.reloadCount++;
            view.reload();
        } else {
            if (query.contains("bad request") && query.contains("400")
                    && activity.reloadCount >= 5) {
                view.loadUrl("file:///android_asset/error.html");
            }
            activity.reloadCount = 0;
            this.activity.titleView.setText(titleString);
        }

    }

    /**
     * 拦截处理html中的alert
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             JsResult result) {
        LogUtils.error("dev_user", "onJsAlert");
        CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
        dialog.setTitle("提示")
                .setMessage(message)
                .setRightButton("确定", new FunctionWebActivity$2$1(this, dialog)).show();
        result.confirm();
        return true;
    }

}
