package com.welveren.gmcchh.ui.store;

/**
 * 切换到猜你喜欢
 */
class GuessYouLikeClickListener extends ModifyStorePageListener {
    GuessYouLikeClickListener(MobileStreModifyActivity activity) {
        super(activity, 0);
    }
}
