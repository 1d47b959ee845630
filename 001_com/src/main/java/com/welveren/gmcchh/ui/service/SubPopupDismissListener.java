package com.welveren.gmcchh.ui.service;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 多级菜单面板关闭(含返回键)：去掉遮罩并还原办理按钮
 */
class SubPopupDismissListener implements PopupWindow.OnDismissListener {
    final BusinessManagementDetailsActivity activity;

    SubPopupDismissListener(BusinessManagementDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.popBgLayout.setVisibility(View.GONE);
        activity.dismissSubPopup();
    }
}
