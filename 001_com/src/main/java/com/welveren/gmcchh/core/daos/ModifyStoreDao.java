package com.welveren.gmcchh.core.daos;

/**
 * 优惠购机手机列表的Dao，clear() 取消以本类名为标记的请求。
 */
public class ModifyStoreDao extends BaseDao {

    private static final String TAG = "ModifyStoreDao";

    @Override
    public void clear() {
        requestQueue.cancelAll(TAG);
    }
}
