package com.welveren.gmcchh.ui.store;

/**
 * 新品加载更多
 */
class ThirdLoadMoreListener extends ModifyStorePageListener {
    ThirdLoadMoreListener(MobileStreModifyActivity activity) {
        super(activity, 2);
    }
}
