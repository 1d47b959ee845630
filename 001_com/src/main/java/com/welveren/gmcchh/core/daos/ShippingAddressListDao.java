/*
 * Parses the user's shipping addresses from a serv/ endpoint into a ShippingAddressInfoBean
 * holding one ReceiptAddressInfo per array entry; the constructor leaves caching, forced refresh
 * and requiresErrorHandler off.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ShippingAddressInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShippingAddressListDao extends CommonDao {
    @Override
    protected Object parseResponse(String response) {
        return parseShippingAddressList(response);
    }

    public ShippingAddressListDao() {
        this.urlPrefix = "serv/";
        this.url = "GMCCAPP_430_002_001_001";
        this.cacheKey = "";
        this.needsRefresh = true;
        this.cacheEnabled = false;
        this.forceRefresh = false;
        this.requiresErrorHandler = false;
    }

    protected ShippingAddressInfoBean parseShippingAddressList(String response) {
        // Null is returned when the JSON is invalid or has no receiptAddressInfo key; an empty
        // array gives a bean with an empty list.
        ShippingAddressInfoBean shippingAddressInfoBean = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("receiptAddressInfo")) {
                List<ShippingAddressInfoBean.ReceiptAddressInfo> addressInfoList = new ArrayList<ShippingAddressInfoBean.ReceiptAddressInfo>();
                // The bean exists before the loop, so if any entry lacks one of the five keys the
                // exception leaves a non-null bean whose address list was never set.
                shippingAddressInfoBean = new ShippingAddressInfoBean();
                JSONArray receiptAddressInfoArray = jsonObject.getJSONArray("receiptAddressInfo");
                for (int i = 0; i < receiptAddressInfoArray.length(); i++) {
                    JSONObject info = receiptAddressInfoArray.getJSONObject(i);
                    // ReceiptAddressInfo is a static nested class, so entries are built without an
                    // outer bean instance, unlike the shark beans.
                    ShippingAddressInfoBean.ReceiptAddressInfo receiptAddressInfo = new ShippingAddressInfoBean.ReceiptAddressInfo();
                    final String consignee = info.getString("consignee");
                    final String mobileNumber = info.getString("mobileNumber");
                    final String detailAdd = info.getString("detailAdd");
                    // Every field is copied as text, including isDefault and areaId; getString
                    // turns non-string JSON values into their text form.
                    final String isDefault = info.getString("isDefault");
                    final String areaId = info.getString("areaId");
                    receiptAddressInfo.setConsignee(consignee);
                    receiptAddressInfo.setMobileNumber(mobileNumber);
                    receiptAddressInfo.setDetailAdd(detailAdd);
                    receiptAddressInfo.setIsDefault(isDefault);
                    receiptAddressInfo.setAreaId(areaId);
                    addressInfoList.add(receiptAddressInfo);
                }
                shippingAddressInfoBean.setReceiptAddressInfos(addressInfoList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shippingAddressInfoBean;
    }
}
