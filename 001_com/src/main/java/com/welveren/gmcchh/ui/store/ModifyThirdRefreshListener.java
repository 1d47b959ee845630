package com.welveren.gmcchh.ui.store;

/**
 * 下拉刷新新品
 */
class ModifyThirdRefreshListener extends ModifyStorePageListener {
    ModifyThirdRefreshListener(MobileStreModifyActivity activity) {
        super(activity, 2);
    }
}
