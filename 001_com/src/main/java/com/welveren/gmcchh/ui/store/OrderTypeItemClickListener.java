package com.welveren.gmcchh.ui.store;

import android.view.View;
import android.widget.AdapterView;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 选择订单类型：标签换成所选类型并清空输入
 */
class OrderTypeItemClickListener implements AdapterView.OnItemClickListener {
    final BlankCardActivity activity;
    final CustomAlertDialog dialog;
    final String[] orderTypes;

    OrderTypeItemClickListener(BlankCardActivity activity, CustomAlertDialog dialog, String[] orderTypes) {
        this.activity = activity;
        this.dialog = dialog;
        this.orderTypes = orderTypes;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.orderIdLabel.setText(orderTypes[position]);
        activity.orderIdInput.setText("");
        dialog.dismiss();
    }
}
