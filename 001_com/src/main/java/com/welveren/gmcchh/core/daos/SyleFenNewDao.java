/*
 * Loads the service hall list. load posts to GMCCAPP_410_003_001_001 with a response listener and
 * an error listener that both route through the repeat limiter. On result "000" the chain calls
 * parseServiceHalls to build a SyleFenNewBean holding one sub-bean per hall. clear cancels queued
 * requests carrying the same tag and removes that tag from the application's keyword list.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SyleFenNewBean;
import com.welveren.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import app.net.ResultCallback;

/**
 * 营业厅 新接口 dao
 */

public class SyleFenNewDao extends BaseDao {

    private static final String logTag = LogUtils.getTagFor(SyleFenNewDao.class);
    private static final String tag = "SyleFenBeanNewDao";

    /**
     * The response and error listeners share one ErrorBean, so a desc copied into it on one path
     * is what the callback later receives. recordCall runs before the request is queued, under the
     * key both listeners pass to guardCall.
     */
    public void load(boolean retryOnRelogin, String requestKey, ResultCallback<SyleFenNewBean> callback) {
        ErrorBean error = new ErrorBean();
        error.message = "加载失败,请稍候再试!";
        String url = AppConstants.buildServiceUrl("GMCCAPP_410_003_001_001", "local/");
        repeatCallLimiter.recordCall("GMCCAPP_410_003_001_001");
        SyleFenRequest request = new SyleFenRequest(this, tag, Request.Method.POST, url,
                new SyleFenResponseListener(this, retryOnRelogin, requestKey, callback, error),
                new SyleFenErrorListener(this, retryOnRelogin, requestKey, callback, error), requestKey);

        requestQueue.add(request);
    }

    /**
     * The businessHalls array is required, and every hall must provide all seventeen keys; one
     * missing key in any hall makes the whole result null. An empty array gives a bean with an
     * empty list, while three halls give a list of three in array order.
     */
    final SyleFenNewBean parseServiceHalls(String json) {
        SyleFenNewBean newBean = null;

        try {
            JSONObject root = new JSONObject(json);
            List<SyleFenNewBean.SyleFenSubNewBean> list = new ArrayList<SyleFenNewBean.SyleFenSubNewBean>();
            newBean = new SyleFenNewBean();
            JSONArray businessHalls = root.getJSONArray("businessHalls");

            for (int i = 0; i < businessHalls.length(); ++i) {

                SyleFenNewBean.SyleFenSubNewBean subNewBean = new SyleFenNewBean.SyleFenSubNewBean();
                JSONObject jb = businessHalls.getJSONObject(i);
                String hallId = jb.getString("hallId");
                String hallName = jb.getString("hallName");
                String hallAddress = jb.getString("hallAddress");
                String isEnableBespeak = jb.getString("isEnableBespeak");
                String branch = jb.getString("branch");
                String areaSid = jb.getString("areaSid");
                String areaName = jb.getString("areaName");
                String busLine = jb.getString("busLine");
                String district = jb.getString("district");
                String keyInfo = jb.getString("keyInfo");
                String mapImg = jb.getString("mapImg");
                String serviceTime = jb.getString("serviceTime");
                String serviceTel = jb.getString("serviceTel");
                // lon and lat stay strings; no numeric conversion happens here.
                String lon = jb.getString("lon");
                String lat = jb.getString("lat");
                String rese = jb.getString("rese");
                String city = jb.getString("city");

                subNewBean.setHallAddress(hallAddress);
                subNewBean.setHallId(hallId);
                subNewBean.setHallName(hallName);
                subNewBean.setIsEnableBeSpeak(isEnableBespeak);
                subNewBean.setBranch(branch);
                subNewBean.setAreaSid(areaSid);
                subNewBean.setAreaName(areaName);
                subNewBean.setBusLine(busLine);
                subNewBean.setDistrict(district);
                subNewBean.setKeyInfo(keyInfo);
                subNewBean.setMapImg(mapImg);
                subNewBean.setServiceTime(serviceTime);
                subNewBean.setServiceTel(serviceTel);
                subNewBean.setLon(lon);
                subNewBean.setLat(lat);
                subNewBean.setRese(rese);
                subNewBean.setCity(city);

                list.add(subNewBean);
            }

            // The list is attached only after every hall has parsed, so a caller never sees a
            // partial list.
            newBean.setSubNewBeanList(list);

        } catch (Exception e) {
            e.printStackTrace();
            // The catch takes any Exception, so runtime failures during parsing also return null.
            newBean = null;
        }

        return newBean;
    }

    @Override
    public void clear() {
        // Uses the same tag that load passes to each SyleFenRequest.
        requestQueue.cancelAll(tag);
        if (GmcchhApplication.getInstance().getKeywordList().contains(tag)) {
            GmcchhApplication.getInstance().getKeywordList().remove(tag);
        }
    }
}
