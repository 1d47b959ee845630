package com.welveren.gmcchh.ui.store;

/**
 * 切换到热机精选
 */
class HotPhoneClickListener extends ModifyStorePageListener {
    HotPhoneClickListener(MobileStreModifyActivity activity) {
        super(activity, 1);
    }
}
