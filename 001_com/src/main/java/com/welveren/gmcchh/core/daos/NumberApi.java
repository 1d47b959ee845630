package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.NumberBean;
import com.welveren.gmcchh.ui.store.DaoCallback;

import java.util.List;

/**
 * 选号：号码列表、筛选项（套餐）、营销方案、抢号资格
 */
public class NumberApi extends StoreDao {
    private final PanicRequest panicRequest = new PanicRequest();

    public void queryNumbers(boolean loading, String row, DaoCallback<List<NumberBean>> callback) {
        postList("GMCCAPP_STORE_NUMBER_LIST", row, "numberList", NumberBean.class, callback);
    }

    /** 号码筛选页的套餐选项 */
    public void load(String uid, DaoCallback<List<String>> callback) {
        postList("GMCCAPP_STORE_NUMBER_FILTER", uid, "packageList", String.class, callback);
    }

    /** 号码的营销方案 */
    public void loadMarketingPlans(String row, DaoCallback<List<NumberBean.MarketingPlan>> callback) {
        postList("GMCCAPP_STORE_NUMBER_PLAN", row, "planList", NumberBean.MarketingPlan.class, callback);
    }

    /** 抢号：查询该号码是否可以参与竞价 */
    public void queryPanicNumber(String row, DaoCallback<Object> callback) {
        panicRequest.postDesc("GMCCAPP_STORE_PANIC_CHECK", row, callback);
    }

    public void cancelRequest() {
        clear();
    }

    public void cancelPanicNumberRequest() {
        panicRequest.clear();
    }

    public void cancel() {
        clear();
    }

    public void release() {
        clear();
        panicRequest.clear();
    }

    private static class PanicRequest extends StoreDao {
    }
}
