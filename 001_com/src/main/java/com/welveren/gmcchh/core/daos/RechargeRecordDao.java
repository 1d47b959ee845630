/*
 * Parses the recharge-history response into a RechargeRecordBean whose SparseArray holds one list
 * of records per period key. parseRecharge creates the bean and the array, then calls
 * parseRechargeList for recharge1, recharge3 and recharge6 in that order, storing them at slots 0,
 * 1 and 2. The array is attached to the bean only after all three calls succeed.
 */
package com.welveren.gmcchh.core.daos;

import android.util.SparseArray;

import com.welveren.gmcchh.core.beans.RechargeRecordBean;
import com.welveren.gmcchh.core.beans.RechargeRecordBean.RechargBean;
import com.welveren.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dao层，对应充值记录界面
 */
public class RechargeRecordDao extends CommonDao {

    private static final String TAG = LogUtils.getTagFor(RechargeRecordDao.class);

    @Override
    protected Object parseResponse(String response) {
        return parseRecharge(response);
    }

    public RechargeRecordDao() {
        urlPrefix = "serv/";
        needsRefresh = true;
        url = "GMCCAPP_420_002_001_002";
        cacheKey = "";
    }

    protected RechargeRecordBean parseRecharge(String response) {
        RechargeRecordBean recharge = null;
        try {
            recharge = new RechargeRecordBean();
            SparseArray<List<RechargeRecordBean.RechargBean>> sparseArra = new SparseArray<List<RechargBean>>();

            JSONObject jsonObject = new JSONObject(response);

            parseRechargeList(jsonObject, "recharge1", recharge, sparseArra, 0);
            parseRechargeList(jsonObject, "recharge3", recharge, sparseArra, 1);
            parseRechargeList(jsonObject, "recharge6", recharge, sparseArra, 2);

            // Any exception skips this line, yet the bean created at the start is still returned,
            // only without the array. For example, a recharge6 entry lacking rechargeMoney also
            // loses the recharge1 and recharge3 lists that had already parsed.
            recharge.setRechargSparseArr(sparseArra);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recharge;
    }

    private void parseRechargeList(JSONObject jsonObject, String rechargeKey,
                                   RechargeRecordBean recharge, SparseArray<List<RechargBean>> sparseArra, int sparseKey)
            throws JSONException {
        // isNull is true both for a missing key and for a JSON null, so such a period gets no slot
        // in the array; a present but empty array stores an empty list.
        if (!jsonObject.isNull(rechargeKey)) {
            JSONArray jsonArr = jsonObject.getJSONArray(rechargeKey);
            List<RechargBean> rechargeList = new ArrayList<RechargBean>();
            for (int i = 0; i < jsonArr.length(); i++) {
                // RechargBean is an inner class, so each record is created through the outer
                // recharge instance.
                RechargeRecordBean.RechargBean rechargeBean = recharge.new RechargBean();
                JSONObject jsonObjData = jsonArr.getJSONObject(i);

                // All three fields are required; a missing one throws out of this method and ends
                // the whole parse in parseRecharge.
                String rechargeType = jsonObjData.getString("rechargeType");
                String rechargeTime = jsonObjData.getString("rechargeTime");
                String rechargeMoney = jsonObjData.getString("rechargeMoney");

                rechargeBean.setRechargeTime(rechargeTime);
                rechargeBean.setRechargeType(rechargeType);
                rechargeBean.setRechargeMoney(rechargeMoney);

                rechargeList.add(rechargeBean);
            }
            sparseArra.put(sparseKey, rechargeList);
        }
    }


}
