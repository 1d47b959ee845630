/*
 * Fetches the electronic coupon list from a serv/ service, with forced refresh and no caching, and
 * parses the reply's ecoupons array into EcouponsBean objects. parseResponse routes to
 * parseEcoupons, which checks each coupon's type and status codes as it reads them. mockEcoupons
 * builds ten synthetic beans for testing without the service.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.EcouponsBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcouponListDao extends CommonDao {
    public EcouponListDao() {
        super();
        url = "GMCCAPP_420_001_001_001";
        urlPrefix = "serv/";
        needsRefresh = true;
        cacheEnabled = false;
        forceRefresh = true;
        cacheKey = "";
        requiresErrorHandler = false;
    }

    @Override
    protected Object parseResponse(String response) {
        return parseEcoupons(response);
    }

    /**
     * 将电子券解析为Javabean
     *
     * @param response
     * @return
     */
    protected ArrayList<EcouponsBean> parseEcoupons(String response) {
        // An empty array yields an empty list, while null means a JSON failure or an out-of-range
        // code.
        ArrayList<EcouponsBean> list = new ArrayList<EcouponsBean>();

        // Allowed codes are the decimal strings from 1 up to these bounds: type 1 to 2, status 1
        // to 3.
        int typeMayBe = 2;
        int statusMayBe = 3;

        try {
            JSONObject jsonRoot = new JSONObject(response);
            JSONArray jsonArray = jsonRoot.getJSONArray("ecoupons");
            if (jsonArray == null || jsonArray.length() <= 0) {
                return list;
            }
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                EcouponsBean bean = new EcouponsBean();
                // Required fields use getString, so a missing one throws JSONException and the
                // whole result becomes null.
                JSONObject item = (JSONObject) jsonArray.get(i);
                bean.ecouponCode = item.getString("ecouponCode");
                bean.ecouponName = item.getString("ecouponName");
                bean.ecouponType = item.getString("ecouponType");
                boolean eql = false;
                // Builds each candidate string ("1", "2") and compares. A type of "3" matches
                // none, so the method returns null and drops beans already parsed.
                for (int j = 1; j <= typeMayBe; j++) {
                    if (bean.ecouponType.equals(j + ""))
                        eql = true;
                }
                if (!eql) {
                    return null;
                }
                bean.isAssignment = item.getString("isAssignment");
                bean.isExchange = item.getString("isExchange");
                bean.expireTime = item.getString("expireTime");
                bean.ecouponNumber = item.getString("ecouponNumber");
                bean.ecouponStatus = item.getString("ecouponStatus");
                eql = false;
                // Same check for status against "1" to "3". A status of "4" ends the whole parse
                // with null.
                for (int j = 1; j <= statusMayBe; j++) {
                    if (bean.ecouponStatus.equals(j + ""))
                        eql = true;
                }

                if (!eql) {
                    return null;
                }

                // Optional fields are read only when present, leaving the bean's defaults
                // otherwise.
                if (item.has("price")) {
                    bean.price = item.getString("price");
                }
                if (item.has("priceUnit")) {
                    bean.priceUnit = item.getString("priceUnit");
                }
                if (item.has("valueDesc")) {
                    bean.valueDesc = item.getString("valueDesc");
                }
                if (item.has("taskDetailCode")) {
                    bean.taskDetailCode = item.getString("taskDetailCode");
                }

                list.add(bean);
            }

        } catch (JSONException e) {
            list = null;
            e.printStackTrace();
        }
        return list;
    }

    // 测试时使用
    public ArrayList<EcouponsBean> mockEcoupons() {
        // For i from 0 to 9, (i+1)%2+1 alternates the type 2, 1, 2, ... and (i+1)%4+1 cycles the
        // status 2, 3, 4, 1. The break checks therefore never fire, and all ten beans are added.
        ArrayList<EcouponsBean> list = new ArrayList<EcouponsBean>();

        for (int i = 0; i < 10; i++) {
            EcouponsBean bean = new EcouponsBean();
            bean.ecouponCode = "3333" + i;
            bean.ecouponName = "ecouponName" + i;
            bean.ecouponType = ((i + 1) % 2 + 1) + "";
            if (!bean.ecouponType.equals("1") && !bean.ecouponType.equals("2")) {
                break;
            }

            bean.isAssignment = ((i + 1) % 2 + 1) + "";
            bean.isExchange = ((i + 1) % 2 + 1) + "";
            bean.expireTime = "2015年1月3日";
            bean.ecouponNumber = "123+i" + i;
            bean.ecouponStatus = ((i + 1) % 4 + 1) + "";
            if (!bean.ecouponStatus.equals("1") && !bean.ecouponStatus.equals("2")
                    && !bean.ecouponStatus.equals("3") && !bean.ecouponStatus.equals("4")) {
                break;
            }

            bean.price = "10" + i;
            bean.priceUnit = "M";
            bean.valueDesc = "只限广东app使用";
            bean.taskDetailCode = i + "";

            list.add(bean);
        }

        return list;
    }

}
