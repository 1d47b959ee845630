/*
 * Retries after a failed load: the tap swaps the prompt for the spinner, then calls loadData to
 * request the type list again.
 */
package com.welveren.gmcchh.newui.main.productarea.view;

import android.view.View;

 class ReloadClickListener implements View.OnClickListener {

    final ProductAreaFragment fragment;

    ReloadClickListener(ProductAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoading();
        fragment.loadData();
    }
}
