package com.welveren.gmcchh.ui.store;

/**
 * 切换到新品
 */
class NewPhoneClickListener extends ModifyStorePageListener {
    NewPhoneClickListener(MobileStreModifyActivity activity) {
        super(activity, 2);
    }
}
