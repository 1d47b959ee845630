/*
 * Configures a CommonDao for the roaming query service and turns its JSON reply into one
 * QueryRoamingBean. The bean holds nested lists of roaming entries, their packages and current
 * order relations. parseResponse is the hook the base class calls, and it delegates to
 * parseRoaming. trimToLimit is a separate static helper that cuts a string down in 2000-character
 * steps.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.QueryRoamingBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description:国际漫游查询
 */
public class QueryRoamingDao extends CommonDao {

    /**
     * Only sets inherited request settings: service id, prefix and flags. The base class reads
     * them when it builds and sends the request.
     */
    public QueryRoamingDao() {
        url = "GMCCAPP_430_004_001_001";
        urlPrefix = "serv/";
        needsRefresh = true;
        forceRefresh = false;
        cacheEnabled = false;
        cacheKey = "";
        requiresErrorHandler = false;
    }

    @Override
    protected Object parseResponse(String response) {
        return parseRoaming(response);
    }

    /**
     * Returns a list holding exactly one bean on success, or null if any exception is thrown. For
     * example, a missing "result", "desc", "isOrder", "isAllOrder", "GjmybInfo" or
     * "isorderRelation" key throws from org.json and discards the whole parse.
     */
    protected ArrayList<QueryRoamingBean> parseRoaming(String response) {
        ArrayList<QueryRoamingBean> roamingList = new ArrayList<QueryRoamingBean>();
        try {
            // The top-level fields all go into a single bean, so callers read element 0 of the
            // returned list.
            QueryRoamingBean bean = new QueryRoamingBean();
            JSONObject result = new JSONObject(response);
            bean.setResult(result.getString("result"));
            bean.setDesc(result.getString("desc"));
            bean.setIsorder(result.getString("isOrder"));
            bean.setIsAllOrder(result.getString("isAllOrder"));
            JSONArray list = result.getJSONArray("GjmybInfo");
            // An empty GjmybInfo array leaves the bean's entry list unset instead of setting an
            // empty list.
            if (list != null && list.length() > 0) {
                ArrayList<QueryRoamingBean.GjmybBean> gjmybList = new ArrayList<>();
                int size = list.length();
                for (int i = 0; i < size; i++) {
                    QueryRoamingBean.GjmybBean gjmybBean = new QueryRoamingBean.GjmybBean();
                    JSONObject object = list.getJSONObject(i);
                    gjmybBean.setChnMark(object.getString("chnMark"));
                    gjmybBean.setCode(object.getString("code"));
                    gjmybBean.setIsOrder(object.getString("isOrder"));
                    gjmybBean.setName(object.getString("name"));
                    // Each entry must carry a GjmybPackage array, even if it is empty. An empty
                    // one leaves that entry's package list unset.
                    JSONArray child = object.getJSONArray("GjmybPackage");
                    if (child != null && child.length() > 0) {
                        ArrayList<QueryRoamingBean.GjmybBean.PackageBean> packageList = new ArrayList<>();
                        int packageCount = child.length();
                        for (int j = 0; j < packageCount; j++) {
                            QueryRoamingBean.GjmybBean.PackageBean packageBean = new QueryRoamingBean.GjmybBean.PackageBean();
                            JSONObject packageObject = child.getJSONObject(j);
                            packageBean.setCode(packageObject.getString("code"));
                            packageBean.setIsOrder(packageObject.getString("isOrder"));
                            packageBean.setName(packageObject.getString("name"));
                            packageBean.setPrice(packageObject.getString("price"));
                            packageBean.setProdId(packageObject.getString("prodId"));
                            packageBean.setStatus(packageObject.getString("status"));
                            packageBean.setSubProdId(packageObject.getString("subProdId"));
                            packageBean.setValidTime(packageObject.getString("validTime"));
                            packageBean.setTaoCan(packageObject.getString("taoCan"));
                            packageBean.setStartTime(packageObject.getString("startTime"));
                            packageList.add(packageBean);
                        }
                        gjmybBean.setPackageBean(packageList);
                    }
                    gjmybList.add(gjmybBean);
                }
                bean.setGjmybBean(gjmybList);
            }

            // Order relations are parsed after the entries. A failure here still nulls the whole
            // result, even if the entries parsed fine.
            JSONArray relations = result.getJSONArray("isorderRelation");
            if (relations != null && relations.length() > 0) {
                ArrayList<QueryRoamingBean.IsorderRelation> isorderList = new ArrayList<>();
                int size = relations.length();
                for (int i = 0; i < size; i++) {
                    QueryRoamingBean.IsorderRelation packageBean = new QueryRoamingBean.IsorderRelation();
                    JSONObject relationObject = relations.getJSONObject(i);
                    packageBean.setCode(relationObject.getString("code"));
                    packageBean.setName(relationObject.getString("name"));
                    packageBean.setPrice(relationObject.getString("price"));
                    packageBean.setStartTime(relationObject.getString("startTime"));
                    isorderList.add(packageBean);
                }
                bean.setIsorderRelation(isorderList);
            }
            roamingList.add(bean);
        } catch (Exception e) {
            // Swallowing the exception means callers must treat null as a parse failure.
            roamingList = null;
        }
        return roamingList;
    }

    /**
     * The key parameter is not read.
     */
    public static void trimToLimit(String key, String result) {
        while (true) {
            long resultLength = result.length();
            // This test is the same as length greater than 2000. For example, 4500 characters
            // loses a 2000-character block to leave 2500, then another to leave 500, and the loop
            // stops. String.replace removes every occurrence of the leading block, so repeated
            // text can shrink the string faster.
            if (resultLength >= 2000 && resultLength != 2000) {
                String remove = result.substring(0, 2000);
                result = result.replace(remove, "");
            }else {
                break;
            }
        }
    }
}
