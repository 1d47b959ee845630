/*
 * Opens the product behind a tapped row of the fragment's pull-to-refresh list through the
 * presenter.
 */
package com.welveren.gmcchh.newui.main.productarea.view;

import android.view.View;
import android.widget.AdapterView;

import com.welveren.gmcchh.newui.main.productarea.data.entity.ProductListBean;

 class ProductItemClickListener implements AdapterView.OnItemClickListener {

    final ProductAreaFragment fragment;

    ProductItemClickListener(ProductAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int listPosition,
            long id) {
        // skip the list's header views
        int position = listPosition - 6;
        ProductListBean bean = (ProductListBean) fragment.productAdapter
                .getItem(position);
        fragment.presenter.openProduct(fragment.activity, position, bean);
    }
}
