package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.PackagesUseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的套餐（旧接口）：各类套餐的余量及其子套餐，报文 packageList。
 */
public class PackagesDao extends CommonDao<List<PackagesUseBean>> {

    public PackagesDao() {
        this.url = "GMCCAPP_MEAL_QUERY";
        this.urlPrefix = "serv/";
        this.cacheEnabled = false;
    }

    /**
     * @param needsRefresh 会话失效时是否重新登录后重试
     * @param body         请求报文
     */
    public void query(boolean needsRefresh, String body, HttpListener<List<PackagesUseBean>> listener) {
        this.needsRefresh = needsRefresh;
        this.cacheKey = body;
        listener.onStart();
        loadData(listener);
    }

    public void cancel() {
        clear();
    }

    @Override
    protected List<PackagesUseBean> parseResponse(String response) {
        try {
            JSONArray packages = new JSONObject(response).getJSONArray("packageList");
            List<PackagesUseBean> list = new ArrayList<PackagesUseBean>();
            for (int i = 0; i < packages.length(); i++) {
                JSONObject obj = packages.getJSONObject(i);
                PackagesUseBean bean = new PackagesUseBean();
                bean.setPackageType(obj.getInt("packageType"));
                bean.setLeavingsCount(obj.optString("leavingsCount", null));
                bean.setLeavingsCountUnit(obj.optString("leavingsCountUnit", null));
                bean.setAllFlow(obj.optString("allFlow", null));
                bean.setAllFlowPari(obj.optString("allFlowPari", null));
                bean.setAllFlowUnit(obj.optString("allFlowUnit", null));
                JSONArray subs = obj.optJSONArray("subList");
                if (subs != null) {
                    List<PackagesUseBean.PackagesUseSubBean> subList = new ArrayList<PackagesUseBean.PackagesUseSubBean>();
                    for (int j = 0; j < subs.length(); j++) {
                        JSONObject subObj = subs.getJSONObject(j);
                        PackagesUseBean.PackagesUseSubBean sub = bean.new PackagesUseSubBean();
                        sub.setProdId(subObj.optString("prodId"));
                        sub.setProdCode(subObj.optString("prodCode"));
                        sub.setProdName(subObj.optString("prodName"));
                        sub.setResource(subObj.optString("resource"));
                        sub.setResourceUnit(subObj.optString("resourceUnit"));
                        sub.setLeaving(subObj.optString("leaving"));
                        sub.setLeavingUnit(subObj.optString("leavingUnit"));
                        sub.setEffectiveDate(subObj.optString("effectiveDate"));
                        sub.setDescription(subObj.optString("description"));
                        sub.setPackageSpecialType(subObj.optString("packageSpecialType"));
                        subList.add(sub);
                    }
                    bean.setSubList(subList);
                }
                list.add(bean);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
