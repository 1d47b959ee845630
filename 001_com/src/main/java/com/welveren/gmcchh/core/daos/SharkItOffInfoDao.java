/*
 * Loads the shake activity description and parses it into a SharkItOffInfoBean with nested prize
 * and offer lists. Unlike the other shark daos here it keeps responses: writeCache and readCache
 * store and fetch the raw string through CacheManager under the dao's cacheKey in the
 * command_shark_it_off table. parseResponse sends each response it gets through
 * parseSharkItOffInfo.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.SharkItOffInfoBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SharkItOffInfoDao extends CommonDao implements CommonDao.CacheStore {
    @Override
    public void writeCache(String response) {
        // Stores the unparsed response text, so a later readCache returns a string that must go
        // through parseSharkItOffInfo again.
        CacheManager.getInstance().saveValue(this.cacheKey, "command_shark_it_off", response);
    }

    @Override
    public String readCache() {
        // Reads back the string saved by writeCache for the same cacheKey, so both methods must
        // agree on key and table name.
        return CacheManager.getInstance().getValue(this.cacheKey, "command_shark_it_off", false);
    }

    @Override
    protected Object parseResponse(String response) {
        return parseSharkItOffInfo(response);
    }

    public SharkItOffInfoDao() {
        this.url = "GMCCAPP_420_003_001_001";
        this.urlPrefix = "local/";
        this.cacheEnabled = true;
        this.needsRefresh = true;
        // Same table name as the one passed to CacheManager in writeCache and readCache.
        this.cacheTable = "command_shark_it_off";
        setCacheStore(this);
    }

    protected SharkItOffInfoBean parseSharkItOffInfo(String response) {
        SharkItOffInfoBean sharkItOffInfoBean = null;
        try {
            // Created before parsing, so unparseable text or a response without shakeActivityInfo
            // returns an empty bean, not null.
            sharkItOffInfoBean = new SharkItOffInfoBean();
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("shakeActivityInfo")) {
                JSONObject shakeActivityInfoObject = jsonObject.getJSONObject("shakeActivityInfo");
                // All nine activity fields are read before any setter runs: if one key is missing,
                // getString throws, the catch below swallows it, and the bean comes back with none
                // of them set.
                final String activityId = shakeActivityInfoObject.getString("activityId");
                final String name = shakeActivityInfoObject.getString("name");
                final String beginTime = shakeActivityInfoObject.getString("beginTime");
                final String endTime = shakeActivityInfoObject.getString("endTime");
                final String activityObject = shakeActivityInfoObject.getString("activityObject");
                final String activityExplain = shakeActivityInfoObject.getString("activityExplain");
                final String picture = shakeActivityInfoObject.getString("picture");
                final String winningPicture = shakeActivityInfoObject.getString("winningPicture");
                final String missingPicture = shakeActivityInfoObject.getString("missingPicture");

                sharkItOffInfoBean.setActivityId(activityId);
                sharkItOffInfoBean.setName(name);
                sharkItOffInfoBean.setBeginTime(beginTime);
                sharkItOffInfoBean.setEndTime(endTime);
                sharkItOffInfoBean.setActivityObject(activityObject);
                sharkItOffInfoBean.setActivityExplain(activityExplain);
                sharkItOffInfoBean.setPicture(picture);
                sharkItOffInfoBean.setWinningPicture(winningPicture);
                sharkItOffInfoBean.setMissingPicture(missingPicture);

                // shareObj, prizeInfo and preferentialInfo are optional, but they are handled in
                // this order inside one try block, so a failure in an earlier block skips every
                // later block too.
                if (shakeActivityInfoObject.has("shareObj")) {
                    JSONObject shareObjObject = shakeActivityInfoObject.getJSONObject("shareObj");
                    final String shareUrl = shareObjObject.getString("shareUrl");
                    final String shareDesc = shareObjObject.getString("shareDesc");
                    final String sharePic = shareObjObject.getString("sharePic");

                    sharkItOffInfoBean.setShareUrl(shareUrl);
                    sharkItOffInfoBean.setShareDesc(shareDesc);
                    sharkItOffInfoBean.setSharePic(sharePic);
                }
                if (shakeActivityInfoObject.has("prizeInfo")) {
                    JSONArray prizeInfoArray = shakeActivityInfoObject.getJSONArray("prizeInfo");
                    // The list is attached only after the loop ends, so a prize entry missing
                    // prizeName, prizePicture or leavingCount drops the whole list, not just that
                    // entry.
                    ArrayList<SharkItOffInfoBean.PrizeInfoBean> prizeInfoList = new ArrayList<SharkItOffInfoBean.PrizeInfoBean>();
                    for (int i = 0; i < prizeInfoArray.length(); i++) {
                        // PrizeInfoBean is an inner class, so each entry is created through the
                        // outer bean instance it belongs to.
                        SharkItOffInfoBean.PrizeInfoBean prizeInfoBean = sharkItOffInfoBean.new PrizeInfoBean();
                        JSONObject prizeObj = prizeInfoArray.getJSONObject(i);
                        final String prizeName = prizeObj.getString("prizeName");
                        final String prizePicture = prizeObj.getString("prizePicture");
                        // leavingCount stays a string; getString turns a numeric JSON value into
                        // its text form.
                        final String leavingCount = prizeObj.getString("leavingCount");
                        prizeInfoBean.setPrizeName(prizeName);
                        prizeInfoBean.setPrizePicture(prizePicture);
                        prizeInfoBean.setLeavingCount(leavingCount);
                        prizeInfoList.add(prizeInfoBean);
                    }
                    sharkItOffInfoBean.setPrizeInfoBeans(prizeInfoList);
                }
                if (shakeActivityInfoObject.has("preferentialInfo")) {
                    JSONArray preferentialInfoArray = shakeActivityInfoObject.getJSONArray("preferentialInfo");
                    ArrayList<SharkItOffInfoBean.PreferentialInfoBean> preferentialInfoList = new ArrayList<SharkItOffInfoBean.PreferentialInfoBean>();
                    // Each offer needs picture and type; urlobj and func are optional sub-objects
                    // whose fields are copied only when present, and each of those needs all its
                    // keys or the whole offer list is lost.
                    for (int i = 0; i < preferentialInfoArray.length(); i++) {
                        JSONObject preferentialInfoObject = preferentialInfoArray.getJSONObject(i);
                        SharkItOffInfoBean.PreferentialInfoBean preferentialInfoBean = sharkItOffInfoBean.new PreferentialInfoBean();
                        final String picture2 = preferentialInfoObject.getString("picture");
                        final String type = preferentialInfoObject.getString("type");
                        preferentialInfoBean.setPicture(picture2);
                        preferentialInfoBean.setType(type);
                        if (preferentialInfoObject.has("urlobj")) {
                            JSONObject urlobjObj = preferentialInfoObject.getJSONObject("urlobj");
                            final String url = urlobjObj.getString("url");
                            final String power = urlobjObj.getString("power");
                            final String channelId = urlobjObj.getString("channelId");
                            preferentialInfoBean.setUrl(url);
                            preferentialInfoBean.setPower(power);
                            preferentialInfoBean.setChannelId(channelId);
                        }
                        if (preferentialInfoObject.has("func")) {
                            JSONObject funcObj = preferentialInfoObject.getJSONObject("func");
                            final String funcCode = funcObj.getString("funcCode");
                            final String funcId = funcObj.getString("funcId");
                            preferentialInfoBean.setFuncCode(funcCode);
                            preferentialInfoBean.setFuncId(funcId);
                        }
                        preferentialInfoList.add(preferentialInfoBean);
                    }
                    // An empty preferentialInfo array still sets an empty list, unlike an absent
                    // key, which leaves the bean's list untouched.
                    sharkItOffInfoBean.setPreferentialInfoBean(preferentialInfoList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sharkItOffInfoBean;
    }
}
