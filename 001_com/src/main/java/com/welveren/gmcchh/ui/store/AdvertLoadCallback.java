/*
 * Handles the advert load result by loading the fragment's url in its web view after a 100 ms
 * delay; success first appends the application's URL suffix to that url.
 */
package com.welveren.gmcchh.ui.store;

import android.os.Handler;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.daos.AdvertDao;

class AdvertLoadCallback implements AdvertDao.LoadCallback {

    final BusinessHandleFragment fragment;

    AdvertLoadCallback(BusinessHandleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        // Writes back into the fragment's field, so later loads such as ReloadRunnable use the
        // suffixed URL.
        fragment.url = fragment.url + GmcchhApplication.getInstance().getUrlSuffix();

        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                fragment.webView.loadUrl(fragment.url);
            }

        }, 100L);

    }

    @Override
    public void onFailure() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                fragment.webView.loadUrl(fragment.url);
            }

        }, 100L);
    }

}
