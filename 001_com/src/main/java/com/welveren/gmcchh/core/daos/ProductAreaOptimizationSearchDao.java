/*
 * Runs the product search and turns its reply into ProductListBean objects. searchProducts records
 * the call with the repeat-call limiter and queues a POST whose body is encoded from param. Its
 * success and error listeners share one ErrorBean, and they may call searchProducts again with a
 * fresh one. parseProducts is the parser the success path uses. clear cancels queued searches and
 * drops SERVICE_ID from the application's keyword list.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.FuncBean;
import com.welveren.gmcchh.newui.main.productarea.data.entity.ProductListBean;
import com.welveren.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

/**
 * 产品专区-产品查询
 */
public class ProductAreaOptimizationSearchDao extends BaseDao {

    private static final String SERVICE_ID = "ProductAreaOptimizationSearchDao";
    private static final String LOG_TAG = LogUtils.getTagFor(ProductAreaOptimizationSearchDao.class);

    /**
     * @param param   请求参数
     * @param callback 请求回调
     */
    public void searchProducts(boolean silent, String param, ResultCallback<List<ProductListBean>> callback) {
        // The default message stays in this ErrorBean unless a reply's desc replaces it.
        ErrorBean errorBean = new ErrorBean();
        errorBean.message = "加载失败,请稍候再试!";

        final String url = AppConstants.buildServiceUrl("GMCCAPP_520_010_001_003", "serv/");

        // Recorded under the same service code that both listeners later pass to guardCall.
        repeatCallLimiter.recordCall("GMCCAPP_520_010_001_003");

        ProductAreaOptimizationSearchSuccessListener responseListener = new ProductAreaOptimizationSearchSuccessListener(this, silent, param, callback, errorBean);
        ProductAreaOptimizationSearchErrorListener errorListener = new ProductAreaOptimizationSearchErrorListener(this, silent, param, callback, errorBean);
        // SERVICE_ID is the tag clear() cancels by.
        ProductAreaOptimizationSearchRequest request = new ProductAreaOptimizationSearchRequest(this, SERVICE_ID, Request.Method.POST, url, responseListener, errorListener, param);
        requestQueue.add(request);
    }

    /**
     * Never returns null. A missing or null product key gives an empty list, and a JSONException
     * part way through returns the products added before it. Example: with three entries where the
     * second lacks image, the first is added, the second throws before its add, and the list holds
     * only the first.
     */
    final List<ProductListBean> parseProducts(String response) {
        List<ProductListBean> productManagementList = new ArrayList<ProductListBean>();
        try {
            JSONObject jResult = new JSONObject(response);
            if (!jResult.isNull("product")) {
                JSONArray jProductManagementList = jResult.getJSONArray("product");
                for (int i = 0; i < jProductManagementList.length(); i++) {
                    ProductListBean productObj = new ProductListBean();
                    JSONObject jObject = jProductManagementList.getJSONObject(i);
                    // Every key read with getString is required; only endTime is optional and
                    // becomes an empty string when absent.
                    String code = jObject.getString("code");
                    String name = jObject.getString("name");
                    String lowerPrice = jObject.getString("lowerPrice");
                    String lowerPriceUnit = jObject.getString("lowerPriceUnit");
                    String image = jObject.getString("image");
                    String shortIntroduction = jObject.getString("shortIntroduction");
                    String commType = jObject.getString("commType");
                    String targetUser = jObject.getString("targetUser");
                    String endTime = jObject.optString("endTime");
                    productObj.setCode(code);
                    productObj.setName(name);
                    productObj.setLowerPrice(lowerPrice);
                    productObj.setLowerPriceUnit(lowerPriceUnit);
                    productObj.setShortIntroduction(shortIntroduction);
                    productObj.setImage(image);
                    productObj.setCommType(commType);
                    productObj.setTargetUser(targetUser);
                    productObj.setEndTime(endTime);
                    // func is optional, but when present both funcCode and funcId are required, or
                    // the parse stops at this product.
                    if (!jObject.isNull("func")) {
                        FuncBean funcBean = new FuncBean();
                        JSONObject jFunc = jObject.getJSONObject("func");
                        funcBean.setFuncCode(jFunc.getString("funcCode"));
                        funcBean.setFuncId(jFunc.getString("funcId"));
                        productObj.setFunc(funcBean);
                    }

                    productManagementList.add(productObj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productManagementList;
    }

    @Override
    public void clear() {
        // Cancels every queued request tagged SERVICE_ID, which is the tag searchProducts gives
        // each request.
        requestQueue.cancelAll(SERVICE_ID);
        if (GmcchhApplication.getInstance().getKeywordList().contains(SERVICE_ID))
            GmcchhApplication.getInstance().getKeywordList().remove(SERVICE_ID);
    }
}
