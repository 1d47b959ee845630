/*
 * Clears the fragment's DAO whenever the progress dialog closes, so each exchange request ends
 * with the DAO reset whether it succeeded or failed.
 */
package com.welveren.gmcchh.ui.service;

import android.content.DialogInterface;

class ExchangeDismissListener implements DialogInterface.OnDismissListener {
    final EVoucherExchangeFragment fragment;

    ExchangeDismissListener(EVoucherExchangeFragment f) {
        fragment = f;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.exchangeDao != null) {
            fragment.exchangeDao.clear();
        }
    }
}
