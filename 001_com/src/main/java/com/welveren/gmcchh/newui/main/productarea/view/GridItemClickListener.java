/*
 * Routes a tap on the type grid header to the fragment's presenter.
 */
package com.welveren.gmcchh.newui.main.productarea.view;

import android.view.View;
import android.widget.AdapterView;

 class GridItemClickListener implements AdapterView.OnItemClickListener {

    final ProductAreaFragment fragment;

    GridItemClickListener(ProductAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Reads presenter, activity and gridAdapter from the fragment at tap time, so
        // onActivityCreated must already have set all three.
        fragment.presenter.openType(fragment.activity,fragment.gridAdapter, position);

    }
}
