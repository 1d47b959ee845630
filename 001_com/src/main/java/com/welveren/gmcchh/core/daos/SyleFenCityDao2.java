/*
 * Loads the service-hall city tree, first from the cache and then from the server, and flattens
 * its JSON into city, district and business-district lists. loadCities can call the callback
 * twice: once for cached data and once when SyleFenCityResponseListener2 and SyleFenCityCallback
 * handle the network reply. parseCities serves both the cache path and the reply path, and clear
 * cancels requests tagged with TAG.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SyleFenCityBean;
import app.net.ResultCallback;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyleFenCityDao2 extends BaseDao {
    private static final String TAG = "ServiceNewHallCityDao";

    public void loadCities(boolean isRefresh, final String city, boolean isLocal, final String brand,
                           final ResultCallback<SyleFenCityBean> callback) {
        // One ErrorBean is shared by both listeners and every callback they create, so a message
        // set on one path is visible on the others for this load.
        final ErrorBean errorBean = new ErrorBean();
        errorBean.message = "";
        // deliver cached data first, then refresh from the server
        if (!isLocal) {
            String data = CacheManager.getInstance().getValueOrEmpty(brand, "service_hall_information");
            // An empty or absent cache entry goes straight to the network request; a cached entry
            // that no longer parses is reported as an error, and the request is still sent.
            if (!TextUtils.isEmpty(data)) {
                SyleFenCityBean result = parseCities(data);
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(errorBean);
                }
            }
        }
        // Recorded before enqueueing, under the key the response and error listeners later pass to
        // guardCall.
        repeatCallLimiter.recordCall("GMCCAPP_410_003_001_003");
        String url = AppConstants.buildServiceUrl("GMCCAPP_410_003_001_003", "local/");
        Response.Listener<String> listener = new SyleFenCityResponseListener2(this, isRefresh, city, isLocal, brand, callback, errorBean);
        Response.ErrorListener errorListener = new SyleFenCityErrorListener2(this, isRefresh, city, isLocal, brand, callback, errorBean);
        // The second argument, city, becomes the request body, encoded when Volley asks for it;
        // TAG marks the request for clear.
        SyleFenCityRequest request = new SyleFenCityRequest(this, TAG, Request.Method.POST, url, listener, errorListener, city);
        requestQueue.add(request);
    }

    /**
     * Returns null when the text is not JSON, lacks cities or districts, or is missing any
     * required field in them, so a partly read tree is never returned. Example: 2 cities with 3
     * districts each, every district holding 2 business districts, give lists of 2, 6 and 12
     * entries.
     */
    SyleFenCityBean parseCities(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            SyleFenCityBean result = new SyleFenCityBean();
            List<SyleFenCityBean.CityBean> cityList = new ArrayList<SyleFenCityBean.CityBean>();
            List<SyleFenCityBean.AreaBean> areaList = new ArrayList<SyleFenCityBean.AreaBean>();
            List<SyleFenCityBean.StreetBean> streetList = new ArrayList<SyleFenCityBean.StreetBean>();
            JSONArray cityArray = jsonObject.getJSONArray("cities");
            for (int cityIndex = 0; cityIndex < cityArray.length(); cityIndex++) {
                JSONObject cityObject = cityArray.getJSONObject(cityIndex);
                // Inner bean classes are created through result, so each entry is bound to this
                // result instance.
                SyleFenCityBean.CityBean cityBean = result.new CityBean();
                String cityId = cityObject.getString("cityid");
                String city = cityObject.getString("city");
                cityBean.setCityName(cityId);
                cityBean.setCityId(city);
                cityList.add(cityBean);
                JSONArray areaArray = cityObject.getJSONArray("districts");
                for (int areaIndex = 0; areaIndex < areaArray.length(); areaIndex++) {
                    JSONObject areaObject = areaArray.getJSONObject(areaIndex);
                    SyleFenCityBean.AreaBean areaBean = result.new AreaBean();
                    String districtId = areaObject.getString("districtID");
                    String district = areaObject.getString("districtName");
                    areaBean.setAreaName(districtId);
                    areaBean.setAreaId(district);
                    // Each district entry also carries its city's two values, and each
                    // business-district entry below carries values from both its district and its
                    // city, copied from the enclosing loops.
                    areaBean.setAreaCode(cityId);
                    areaBean.setAreaType(city);
                    areaList.add(areaBean);
                    // businessDistricts is optional: absent or JSON null gives a district with no
                    // street entries.
                    if (!areaObject.isNull("businessDistricts")) {
                        JSONArray streetArray = areaObject.getJSONArray("businessDistricts");
                        for (int streetIndex = 0; streetIndex < streetArray.length(); streetIndex++) {
                            JSONObject streetObject = streetArray.getJSONObject(streetIndex);
                            SyleFenCityBean.StreetBean streetBean = result.new StreetBean();
                            String streetId = streetObject.getString("businessDistrictName");
                            streetBean.setStreetId(streetId);
                            streetBean.setStreetName(districtId);
                            streetBean.setAreaId(district);
                            streetBean.setCityId(cityId);
                            streetBean.setStreetType(city);
                            streetList.add(streetBean);
                        }
                    }
                }
            }
            // optString leaves lastCheckTime empty when the field is missing.
            result.setLastCheckTime(jsonObject.optString("lastCheckTime"));
            result.setCityList(cityList);
            result.setAreaList(areaList);
            result.setStreeList(streetList);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void clear() {
        requestQueue.cancelAll(TAG);
        if (GmcchhApplication.getInstance().getKeywordList().contains(TAG)) {
            GmcchhApplication.getInstance().getKeywordList().remove(TAG);
        }
    }
}
