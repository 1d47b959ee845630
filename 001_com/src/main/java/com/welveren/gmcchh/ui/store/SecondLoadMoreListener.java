package com.welveren.gmcchh.ui.store;

/**
 * 热机精选加载更多
 */
class SecondLoadMoreListener extends ModifyStorePageListener {
    SecondLoadMoreListener(MobileStreModifyActivity activity) {
        super(activity, 1);
    }
}
