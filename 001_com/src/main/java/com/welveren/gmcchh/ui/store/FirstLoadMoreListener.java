package com.welveren.gmcchh.ui.store;

/**
 * 猜你喜欢加载更多
 */
class FirstLoadMoreListener extends ModifyStorePageListener {
    FirstLoadMoreListener(MobileStreModifyActivity activity) {
        super(activity, 0);
    }
}
