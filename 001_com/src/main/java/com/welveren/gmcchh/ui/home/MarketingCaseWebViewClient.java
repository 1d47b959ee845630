/*
 * WebView client for the marketing-case page. Every load error replaces the page with the bundled
 * error.html asset. An unsupported URL scheme also gets a one-button tip dialog, shown only while
 * the activity is not finishing. When a page finishes, its title, if present, becomes the
 * activity's header text.
 */
package com.welveren.gmcchh.ui.home;

import android.webkit.WebView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.ExWebViewClient;
import com.welveren.gmcchh.widget.RoundedDialog;

class MarketingCaseWebViewClient extends ExWebViewClient {
    final MarketingCaseActivity activity;

    MarketingCaseWebViewClient(MarketingCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only an unsupported scheme gets the tip dialog.
        if (errorCode == ERROR_UNSUPPORTED_SCHEME) {
            final RoundedDialog myDialog = new RoundedDialog(activity);
            myDialog.setTitleText(activity.getString(R.string.text_dialog_tip));
            myDialog.setContent(activity.getString(R.string.tips_web_unsupport_url));
            myDialog.setSingleText(activity.getString(R.string.btn_text_sure));
            myDialog.setOnSingleClickListener(new ErrorDialogDismissListener(this, myDialog));

            // Showing a dialog on a finishing activity can fail with a window token error, so the
            // dialog is built but shown only under this check.
            if (activity != null && !activity.isFinishing()) {
                myDialog.show();
            }
        }
        // This runs for every error code, not only the unsupported scheme.
        view.loadUrl("file:///android_asset/error.html");
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        String title = view.getTitle();
        // A null title keeps the header text that was there before.
        if (title != null) {
            activity.titleText.setText(title);
        }
        super.onPageFinished(view, url);
    }
}
