/*
 * Handles taps in the first horizontal strip: marks the tapped position selected in the
 * SubTypeAdapter, then hands the position and its item to presenter.setSubProduct.
 */
package com.welveren.gmcchh.newui.main.productarea.view;

import android.view.View;

 class SubProductClickListener implements ProductAreaFragment.OnChildClickListener {

    final ProductAreaFragment fragment;

    SubProductClickListener(ProductAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildClick(View v, int position) {
        fragment.subProductAdapter.selectItem(position);
        fragment.presenter.setSubProduct(position, fragment.subProductAdapter.getItem(position));
    }
}
