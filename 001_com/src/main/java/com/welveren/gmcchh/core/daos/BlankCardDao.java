package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.ui.store.DaoCallback;

/**
 * 白卡开户：订单查询与白卡激活
 */
public class BlankCardDao extends StoreDao {

    public void query(String orderId, DaoCallback<String> callback) {
        postDesc("GMCCAPP_STORE_BLANK_CARD_ORDER", orderId, callback);
    }

    public void queryActivationInfo(String orderId, DaoCallback<String> callback) {
        postDesc("GMCCAPP_STORE_BLANK_CARD_ACTIVATE", orderId, callback);
    }

    public void cancelRequest() {
        clear();
    }

    public void release() {
        clear();
    }
}
