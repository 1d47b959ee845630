/*
 * Handles taps in the second horizontal strip: marks the tapped position selected in the
 * ScrollTabAdapter, then hands the position and its item to presenter.updateSubProduct.
 */
package com.welveren.gmcchh.newui.main.productarea.view;

import android.view.View;

 class SecondarySubProductClickListener implements ProductAreaFragment.OnChildClickListener {

    final ProductAreaFragment fragment;

    SecondarySubProductClickListener(ProductAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildClick(View v, int position) {
        fragment.secondarySubProductAdapter.selectItem(position);
        fragment.presenter.updateSubProduct(position, fragment.secondarySubProductAdapter.getItem(position));
    }
}
