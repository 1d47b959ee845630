/*
 * Loads into the fragment's web view whatever url the fragment holds at the moment it runs.
 */
package com.welveren.gmcchh.ui.store;

class ReloadRunnable implements Runnable {

    final BusinessHandleFragment fragment;

    ReloadRunnable(BusinessHandleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.webView.loadUrl(fragment.url);
    }

}
