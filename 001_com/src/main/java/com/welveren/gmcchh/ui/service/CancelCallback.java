package com.welveren.gmcchh.ui.service;

/**
 * 退订结果：与订购结果相同，成功后提示并重新显示详情(刷新订购状态)
 */
class CancelCallback extends SubscribeCallback {

    CancelCallback(BusinessManagementDetailsActivity activity) {
        super(activity);
    }
}
