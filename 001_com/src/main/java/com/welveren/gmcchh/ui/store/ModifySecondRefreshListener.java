package com.welveren.gmcchh.ui.store;

/**
 * 下拉刷新热机精选
 */
class ModifySecondRefreshListener extends ModifyStorePageListener {
    ModifySecondRefreshListener(MobileStreModifyActivity activity) {
        super(activity, 1);
    }
}
