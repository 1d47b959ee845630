package com.welveren.gmcchh.ui.store;

/**
 * 下拉刷新猜你喜欢
 */
class ModifyFirstRefreshListener extends ModifyStorePageListener {
    ModifyFirstRefreshListener(MobileStreModifyActivity activity) {
        super(activity, 0);
    }
}
