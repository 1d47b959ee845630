/*
 * Turns one draw result response into a SharkItOffBean: the constructor points the common dao at
 * its endpoint under the local/ prefix with caching off and registers itself as a cache store that
 * keeps nothing, and parseResponse maps each response through parseSharkItOff.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.SharkItOffBean;

import org.json.JSONObject;

public class SharkItOffDao extends CommonDao implements CommonDao.CacheStore {
    @Override
    public void writeCache(String response) {
    }

    @Override
    public String readCache() {
        return null;
    }

    @Override
    protected Object parseResponse(String response) {
        return parseSharkItOff(response);
    }

    public SharkItOffDao() {
        this.url = "GMCCAPP_420_003_001_002";
        this.urlPrefix = "local/";
        this.cacheEnabled = false;
        this.needsRefresh = true;
        setCacheStore(this);
    }

    protected SharkItOffBean parseSharkItOff(String response) {
        SharkItOffBean sharkItOffBean = null;
        try {
			// The bean is created before parsing, so malformed JSON or a missing isWinning key
			// yields an empty bean rather than null.
			sharkItOffBean = new SharkItOffBean();
            JSONObject jsonObject = new JSONObject(response);
            final String isWinning = jsonObject.getString("isWinning");
			sharkItOffBean.setIsWinning(isWinning);
            if (jsonObject.has("prizeWinning")) {
                // All five prize fields are read before any is set, so if one key is absent
                // getString throws and none of them is copied, while isWinning stays set.
                JSONObject prizeInfoObj = jsonObject.getJSONObject("prizeWinning");
                final String activityId = prizeInfoObj.getString("activityId");
                final String prizeId = prizeInfoObj.getString("prizeId");
                final String prizeName = prizeInfoObj.getString("prizeName");
                final String isPracticality = prizeInfoObj.getString("isPracticality");
                final String receiveId = prizeInfoObj.getString("receiveId");
				// Empty values are skipped, leaving that bean field at whatever default the bean
				// holds.
				if (!TextUtils.isEmpty(activityId)) {
					sharkItOffBean.setActivityId(activityId);
				}
				if (!TextUtils.isEmpty(prizeId)) {
					sharkItOffBean.setPrizeId(prizeId);
				}
				if (!TextUtils.isEmpty(prizeName)) {
					sharkItOffBean.setPrizeName(prizeName);
				}
				if (!TextUtils.isEmpty(isPracticality)) {
					sharkItOffBean.setIsPracticality(isPracticality);
				}
				if (!TextUtils.isEmpty(receiveId)) {
					sharkItOffBean.setReceiveId(receiveId);
				}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sharkItOffBean;
    }
}
