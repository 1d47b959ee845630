package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.PanicNumberBean;
import com.welveren.gmcchh.ui.store.DaoCallback;

import java.util.List;

/**
 * 疯抢号码列表
 */
public class PanicNumberDao extends StoreDao {

    public void queryPanicNumbers(String row, DaoCallback<List<PanicNumberBean>> callback) {
        postList("GMCCAPP_STORE_PANIC_LIST", row, "panicNumberList", PanicNumberBean.class, callback);
    }

    public void cancelRequest() {
        clear();
    }
}
