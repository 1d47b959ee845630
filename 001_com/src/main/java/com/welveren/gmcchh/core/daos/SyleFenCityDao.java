/*
 * Loads the city, district and business-district lists. fetchCity serves a cached JSON reply
 * unless refresh is set; otherwise it posts a request whose listeners receive supportCache and
 * identity. parseCity flattens the nested reply into three lists.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SyleFenCityBean;
import com.welveren.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import app.net.XmlRequest;

/**
 * 获取营业厅所在城市、区域及商圈列表
 */
public class SyleFenCityDao extends BaseDao {
	private static final String LOG_TAG = LogUtils.getTagFor(SyleFenCityDao.class);
	private static final String daoName = "SyleFenCityDao";

	/**
	 * identity keys the cache entry, and supportCache is only handed on to the listeners.
	 */
	public void fetchCity(boolean supportCache, boolean refresh, String identity, final ResultCallback<SyleFenCityBean> listener) {
		ErrorBean errorBean = new ErrorBean();
		errorBean.message = "加载失败,请稍候再试!";
		String requestKey = "GMCCAPP_410_003_001_003";
		String fullUrl = AppConstants.buildServiceUrl(requestKey,"local/");
		// With refresh false, a non-empty cache entry ends the call with no network request, even
		// if that entry fails to parse.
		if (!refresh) {
			String json = CacheManager.getInstance().getValueOrEmpty(identity, "service_hall_information");
			if (!TextUtils.isEmpty(json)) {

				SyleFenCityBean syleFenList = parseCity(json);
				if (syleFenList != null) {
					listener.onSuccess(syleFenList);
				} else {
					listener.onError(errorBean);
				}
				return;
			} else {
				// An empty entry is deleted and the request goes to the network.
				CacheManager.getInstance().deleteByCommandAndKey("service_hall_information", identity);
			}
		}
		repeatCallLimiter.recordCall(requestKey);
		XmlRequest xmlRequest = new XmlRequest(daoName, Request.Method.POST, fullUrl, new SyleFenCityResponseListener(this,supportCache,refresh,identity,listener,errorBean),
				new SyleFenCityErrorListener(this,supportCache,refresh,identity,listener,errorBean));		
		requestQueue.add(xmlRequest);
	}

	/**
	 * Flattens cities, their districts and their business districts into three lists. Example: one
	 * city with two districts, the first holding three business districts and the second none,
	 * gives 1 city, 2 areas and 3 streets.
	 */
	final SyleFenCityBean parseCity(String resultText) {
		SyleFenCityBean bean = null;
		try {
			JSONObject jsonObject = new JSONObject(resultText);
			bean = new SyleFenCityBean();
			List<SyleFenCityBean.CityBean> cityList = new ArrayList<SyleFenCityBean.CityBean>();
			List<SyleFenCityBean.AreaBean> areaLists = new ArrayList<SyleFenCityBean.AreaBean>();
			List<SyleFenCityBean.StreetBean> streetLists = new ArrayList<SyleFenCityBean.StreetBean>();
			// A missing "cities" array or any missing string field throws JSONException, and the
			// method then returns null.
			JSONArray distanceArray = jsonObject.getJSONArray("cities");
			for (int i = 0; i < distanceArray.length(); i++) {
				JSONObject distance = distanceArray.getJSONObject(i);
				SyleFenCityBean.CityBean city = bean.new CityBean();
				String cityid = distance.getString("cityid");
				String city_ = distance.getString("city");
				// cityid goes into setCityName and city into setCityId, so readers get them in
				// that pairing.
				city.setCityName(cityid);
				city.setCityId(city_);
				cityList.add(city);
				JSONArray districts = distance.getJSONArray("districts");
				for (int j = 0; j < districts.length(); j++) {
					JSONObject districtName = districts.getJSONObject(j);
					SyleFenCityBean.AreaBean area = bean.new AreaBean();
					String districtID = districtName.getString("districtID");
					String districtName_ = districtName.getString("districtName");
					// Areas use the same pairing and also carry their city's cityid and city
					// values.
					area.setAreaName(districtID);
					area.setAreaId(districtName_);
					area.setAreaCode(cityid);
					area.setAreaType(city_);
					areaLists.add(area);
					// businessDistricts is optional, and when it is null or absent the district
					// adds no streets.
					if (!districtName.isNull("businessDistricts")){
						JSONArray businessDiss = districtName.getJSONArray("businessDistricts");
						for (int k = 0; k < businessDiss.length(); k++) {
							JSONObject businessDis = businessDiss.getJSONObject(k);
							SyleFenCityBean.StreetBean street = bean.new StreetBean();
							String businessDistricName = businessDis.getString("businessDistrictName");
							// A street stores the business-district name as its id and the
							// district's ID as its name.
							street.setStreetId(businessDistricName);
							street.setStreetName(districtID);
							street.setAreaId(districtName_);
							street.setCityId(cityid);
							street.setStreetType(city_);
							streetLists.add(street);
						}
					}
				}	
			}
			bean.setCityList(cityList);
			bean.setAreaList(areaLists);
			bean.setStreeList(streetLists);		
			return bean;
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}


	@Override
	public void clear() {
		// Cancels requests tagged with the dao name, then drops that name from the keyword list.
		requestQueue.cancelAll("SyleFenCityDao");
		if (GmcchhApplication.getInstance().getKeywordList().contains("SyleFenCityDao")) {
			GmcchhApplication.getInstance().getKeywordList().remove("SyleFenCityDao");
		}
	}
}
