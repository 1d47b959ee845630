/*
 * Mirrors WebView load progress in the activity's progress bar and then delegates to
 * ExWebChromeClient.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;
import android.webkit.WebView;

import com.welveren.gmcchh.widget.ExWebChromeClient;

class MarketingCaseChromeClient extends ExWebChromeClient {
    final MarketingCaseActivity activity;

    MarketingCaseChromeClient(MarketingCaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        // Only exactly 100 hides the bar; any lower value keeps it visible and updates it, for
        // example 40 shows 40.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
