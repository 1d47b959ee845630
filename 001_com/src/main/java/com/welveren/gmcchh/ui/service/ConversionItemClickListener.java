/*
 * Item click listener set on the conversion list. Its onItemClick body is empty, so tapping a row
 * does nothing; exchanges are requested through the adapter's ExchangeListener.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;
import android.widget.AdapterView;

class ConversionItemClickListener implements AdapterView.OnItemClickListener {
    final ConversionFragment fragment;

    ConversionItemClickListener(ConversionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
