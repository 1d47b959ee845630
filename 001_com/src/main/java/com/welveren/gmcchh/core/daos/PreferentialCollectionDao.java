package com.welveren.gmcchh.core.daos;

/**
 * 优惠收藏的Dao，clear() 取消以本类名为标记的请求。
 */
public class PreferentialCollectionDao extends BaseDao {

    private static final String TAG = "PreferentialCollectionDao";

    @Override
    public void clear() {
        requestQueue.cancelAll(TAG);
    }
}
