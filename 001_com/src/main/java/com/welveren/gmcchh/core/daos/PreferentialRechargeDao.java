/*
 * Configures a CommonDao for one preferential-recharge service and supplies the parser that turns
 * its JSON reply into a PreferentialRechargeBean. The constructor sets the service command, path
 * prefix and cache flags in fields inherited from CommonDao. parseResponse forwards every reply to
 * parsePreferentialRecharge, which builds a list of package beans, each with optional sub-market,
 * meal-package and pre-condition lists.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.MealPackageListBean;
import com.welveren.gmcchh.core.beans.PackageMarketBean;
import com.welveren.gmcchh.core.beans.PreConditionListBean;
import com.welveren.gmcchh.core.beans.PreferentialRechargeBean;
import com.welveren.gmcchh.core.beans.SubMarketListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferentialRechargeDao extends CommonDao {

	
    /**
     * 网厅首页-优惠充值查询
     *
     * @return 返回优惠充值业务
     */
	@Override
	protected Object parseResponse(String response) {
		// The result is null when the reply has no packageMarket key or is not JSON, so whatever
		// receives it must accept null.
		return parsePreferentialRecharge(response);
	}	
	
    /**
     * url is set to a service command code rather than an address, and urlPrefix to a path
     * segment; cacheKey is empty while cacheEnabled is false.
     */
    public PreferentialRechargeDao() {
    	urlPrefix = "rch/";
    	url = "GMCCAPP_420_004_001_001";
		cacheKey = "";
        needsRefresh = true;
        cacheEnabled = false;
		forceRefresh = false;
	}
    
    /**
     * 解析数据
     *
     * @return 返回优惠充值业务
     */
    protected PreferentialRechargeBean parsePreferentialRecharge(String response) {
        PreferentialRechargeBean bean = null;
        try {
            // Example:
            // {"packageMarket":[{"commodityId":"7","mealPackageList":[{"mealName":"M","subMarketIds":["s1"]}]}],"currentMealName":"C"}
            // gives one package with commodityId 7 and its other fields empty. That package has
            // one meal package whose subMarketIds is [s1], and the result's currentMealName is C.
            JSONObject object = new JSONObject(response);
            if (object.has("packageMarket")) {
            	List<PackageMarketBean> beans = new ArrayList<PackageMarketBean>();
            	bean = new PreferentialRechargeBean();
	            JSONArray packageMarket = object.getJSONArray("packageMarket");
	            for (int i = 0; i < packageMarket.length(); i++) {
	                JSONObject jo = packageMarket.getJSONObject(i);
	                PackageMarketBean packageMarketBean = new PackageMarketBean();
	                // optString yields an empty string for a missing key, so absent scalar fields
	                // become empty strings instead of failing the parse.
	                String commodityId = jo.optString("commodityId");
	                String commodityName = jo.optString("commodityName");
	                String agreement = jo.optString("agreement");
	                String effectiveTime = jo.optString("effectiveTime");
	                String failureTime = jo.optString("failureTime");
	                String linkUrl = jo.optString("linkUrl");
	                String introduction = jo.optString("introduction");
	                String commodityDesc = jo.optString("commodityDesc");
	                String currentMealName = jo.optString("currentMealName");

	                String isInitiate = jo.optString("isInitiate");
	                String isMaxQuota = jo.optString("isMaxQuota");
	                String functionCode = jo.optString("functionCode");
	                String functionId = jo.optString("functionId");
	                String isHot = jo.optString("isHot");
	                String isNew = jo.optString("isNew");

	                packageMarketBean.setCommodityId(commodityId);
	                packageMarketBean.setCommodityName(commodityName);
	                packageMarketBean.setAgreement(agreement);
	                packageMarketBean.setEffectiveTime(effectiveTime);
	                packageMarketBean.setFailureTime(failureTime);
	                packageMarketBean.setLinkUrl(linkUrl);
	                packageMarketBean.setIntroduction(introduction);
	                packageMarketBean.setCommodityDesc(commodityDesc);
	                packageMarketBean.setCurrentMealName(currentMealName);
	                packageMarketBean.setIsInitiate(isInitiate);
	                packageMarketBean.setIsMaxQuota(isMaxQuota);
	                packageMarketBean.setFunctionCode(functionCode);
	                packageMarketBean.setFunctionId(functionId);
	                packageMarketBean.setIsHot(isHot);
	                packageMarketBean.setIsNew(isNew);

	                // Each of the three child lists is set only when its key is present, so for a
	                // package without subMarketList, setSubMarketList is never called, rather than
	                // being given an empty list.
	                if (jo.has("subMarketList")) {
	                    List<SubMarketListBean> subMarketListBeans = new ArrayList<SubMarketListBean>();
	                    JSONArray subMarketList = jo.optJSONArray("subMarketList");
	                    for (int j = 0; j < subMarketList.length(); j++) {
	                        JSONObject sma = subMarketList.getJSONObject(j);
	                        SubMarketListBean subMarketListBean = new SubMarketListBean();
	                        String subCommodityId = sma.optString("commodityId");
	                        String subCommodityName = sma.optString("commodityName");
	                        String subIsDelivery = sma.optString("isDelivery");
	                        String subIsHot = sma.optString("isHot");
	                        String subIsInitiate = sma.optString("isInitiate");
	                        String subIsMaxQuota = sma.optString("isMaxQuota");
	                        String subIsNew = sma.optString("isNew");
	                        String subMarketCode = sma.optString("marketCode");
	                        String subPayAmount = sma.optString("payAmount");
	                        String subRechargeAmount = sma.optString("rechargeAmount");
	                        String subActualArrival = sma.optString("actualArrival");

	                        subMarketListBean.setCommodityId(subCommodityId);
	                        subMarketListBean.setCommodityName(subCommodityName);
	                        subMarketListBean.setIsDelivery(subIsDelivery);
	                        subMarketListBean.setIsHot(subIsHot);
	                        subMarketListBean.setIsInitiate(subIsInitiate);
	                        subMarketListBean.setIsMaxQuota(subIsMaxQuota);
	                        subMarketListBean.setIsNew(subIsNew);
	                        subMarketListBean.setMarketCode(subMarketCode);
	                        subMarketListBean.setPayAmount(subPayAmount);
	                        subMarketListBean.setRechargeAmount(subRechargeAmount);
	                        subMarketListBean.setActualArrival(subActualArrival);

	                        subMarketListBeans.add(subMarketListBean);
	                    }
	                    packageMarketBean.setSubMarketList(subMarketListBeans);
	                }
	                // Meal packages refer to sub-markets only through the id strings in
	                // subMarketIds; no lookup into subMarketList is made here.
	                if (jo.has("mealPackageList")) {
	                    List<MealPackageListBean> mealPackageListBeans = new ArrayList<MealPackageListBean>();
	                    JSONArray mealPackageList = jo.optJSONArray("mealPackageList");
	                    for (int j = 0; j < mealPackageList.length(); j++) {
	                        JSONObject mpl = mealPackageList.getJSONObject(j);
	                        MealPackageListBean mealPackageListBean = new MealPackageListBean();
	                        String mealName = mpl.optString("mealName");
	                        String mealId = mpl.optString("mealId");
	                        String isTransact = mpl.optString("isTransact");
	                        String mealGrade = mpl.optString("mealGrade");

	                        // subMarketIds is required in every meal package, and a missing one
	                        // throws, ending the whole parse in the catch. Its entries are copied
	                        // as strings, so ["a","b"] becomes a two-item list.
	                        JSONArray subMarketIds = mpl.getJSONArray("subMarketIds");
	                        List<String> subMarketIdsStr = new ArrayList<String>();
	                        for (int k = 0; k < subMarketIds.length(); k++) {
	                            subMarketIdsStr.add(subMarketIds.getString(k));
	                        }

	                        mealPackageListBean.setMealName(mealName);
	                        mealPackageListBean.setMealId(mealId);
	                        mealPackageListBean.setIsTransact(isTransact);
	                        mealPackageListBean.setMealGrade(mealGrade);
	                        mealPackageListBean.setSubMarketIds(subMarketIdsStr);

	                        mealPackageListBeans.add(mealPackageListBean);

	                    }
	                    packageMarketBean.setMealPackageList(mealPackageListBeans);
	                }
	                if (jo.has("preConditionList")) {
	                    List<PreConditionListBean> preConditionListBeans = new ArrayList<PreConditionListBean>();
	                    JSONArray preConditionList = jo.optJSONArray("preConditionList");
	                    for (int j = 0; j < preConditionList.length(); j++) {
	                        JSONObject conditionJson = preConditionList.getJSONObject(j);
	                        PreConditionListBean preConditionListBean = new PreConditionListBean();
	                        String type = conditionJson.optString("type");
	                        String url = conditionJson.optString("url");
	                        String content = conditionJson.optString("content");
	                        String funcode = conditionJson.optString("funcode");
	                        String message = conditionJson.optString("message");

	                        preConditionListBean.setType(type);
	                        preConditionListBean.setUrl(url);
	                        preConditionListBean.setContent(content);
	                        preConditionListBean.setFuncode(funcode);
	                        preConditionListBean.setMessage(message);

	                        preConditionListBeans.add(preConditionListBean);
	                    }
	                    packageMarketBean.setPreConditionList(preConditionListBeans);
	                }
	                // Packages are added in reply order, so list index i matches element i of
	                // packageMarket.
	                beans.add(packageMarketBean);
	            }
	            // This runs after the loop, so the list is attached only when every package has
	            // parsed.
	            bean.setPackageMarket(beans);
            } else {
            	bean = null;
            }
            // The top-level currentMealName is separate from each package's own currentMealName
            // read above, and it is applied only when a bean exists.
            if (bean != null && object.has("currentMealName")) {
            	bean.setCurrentMealName(object.optString("currentMealName"));
            }
        } catch (JSONException e) {
            // Errors are only printed, so callers see them as a null bean or one that is partly
            // filled.
            e.printStackTrace();
        }
        return bean;
    }
}
