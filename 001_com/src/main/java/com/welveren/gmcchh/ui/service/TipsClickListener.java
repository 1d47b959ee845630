/*
 * Click handler shared by the empty-page detail button and the exchange view's tip, opening the
 * instructions page.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;

class TipsClickListener implements View.OnClickListener {
    final EVoucherExchangeFragment fragment;

    TipsClickListener(EVoucherExchangeFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.openWebPage("070", "积分兑换电子券兑换说明");
    }
}
