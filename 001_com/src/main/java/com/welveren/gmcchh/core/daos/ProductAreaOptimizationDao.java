package com.welveren.gmcchh.core.daos;

/**
 * 产品专区-按类型（流量）查询的产品列表，分页与缓存同 ProductAreaDao。
 */
public class ProductAreaOptimizationDao extends ProductAreaDao {

    public ProductAreaOptimizationDao() {
        this.url = "GMCCAPP_406_004_001_006";
        this.urlPrefix = "local/";
    }
}
