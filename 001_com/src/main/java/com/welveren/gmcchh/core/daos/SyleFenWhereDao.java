/*
 * Loads the list of business halls from the GMCCAPP_410_003_001_002 service; when not refreshing
 * it answers first from the local cache, and it queues a network request on every call. loadWhere
 * reads or deletes the cache entry keyed by brand, records the call with the repeat-call limiter,
 * and queues a SyleFenNewRequest whose body is the city. Replies go through
 * SyleFenWhereResponseListener and failures through SyleFenNewErrorListener. parseWhere turns
 * cached or returned JSON into a SyleFenNewBean, and clear cancels queued requests under
 * SERVICE_NAME.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SyleFenNewBean;
import com.welveren.gmcchh.core.beans.SyleFenNewBean.SyleFenSubNewBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * Description: 营业厅业务类
 * 
 */
public class SyleFenWhereDao extends BaseDao {

	/**
	 * 日志TAG
	 */
	private static final String LOG_TAG = LogUtils
			.getTagFor(SyleFenWhereDao.class);

	/**
	 * 加载营业厅分布信息的SERVICE_NAME
	 */
	private static final String SERVICE_NAME = "SyleFenWhereDao";

	/**
	 * 加载营业厅分布信息
	 * 
	 */
	public void loadWhere(final boolean isRefresh, final boolean isLocal,
			final String number, final String city, final String brand,
			final ResultCallback<SyleFenNewBean> callback) {

		final long requestTime = System.currentTimeMillis();

		// One error bean serves the cache branch and both network listeners for this call.
		final ErrorBean errorBean = new ErrorBean();
		errorBean.message = "加载失败,请稍候再试!";

		String url = AppConstants.buildServiceUrl("GMCCAPP_410_003_001_002",
				"local/");

		// Without refresh a cached body is delivered at once, but the method does not return, so
		// the caller can get onSuccess twice: once from the cache and again when the network reply
		// arrives.
		if (!isRefresh) {
			String businessCache = CacheManager.getInstance()
					.getValueOrEmpty(brand, "service_hall_where");

			// When the cached text is empty, no cache result is delivered and the caller waits for
			// the network answer.
			if (!TextUtils.isEmpty(businessCache)) {
				// 解析数据
				SyleFenNewBean businessBean = parseWhere(businessCache);
				if (businessBean != null) {
					// 直接提交结果
					callback.onSuccess(businessBean);
				} else {
					// A cached body that fails to parse produces onError here, even though the
					// network request below still runs.
					callback.onError(errorBean);
				}
			}
		} else {
			// 清除营业厅缓存的数据
			CacheManager.getInstance().deleteByCommandAndKey(brand,
					"service_hall_where");
		}

		// With isRefresh the cache entry was deleted just above, so until something saves it again
		// a later non-refresh call finds nothing cached; recordCall runs on both paths.
		this.repeatCallLimiter.recordCall("GMCCAPP_410_003_001_002");
		// city is the request body; number, isLocal and brand travel only inside the listeners.
		SyleFenNewRequest request = new SyleFenNewRequest(this, SERVICE_NAME,
				Request.Method.POST, url,
				new SyleFenWhereResponseListener(this, isRefresh, isLocal, number,
						city, brand, callback, errorBean), new SyleFenNewErrorListener(
						this, isRefresh, isLocal, number, city, brand, callback, errorBean),
				city);
		requestQueue.add(request);

	}

	/**
	 * Returns null on any exception. lastCheckTime is optional and becomes an empty string through
	 * optString, but businessHalls and all sixteen fields of each hall are read with getString, so
	 * one hall missing a key discards the whole list.
	 */
	final SyleFenNewBean parseWhere(String strResponse) {
		SyleFenNewBean where;
		try {
			// 解析数据体
			JSONObject jsonObject = new JSONObject(strResponse);
			List<SyleFenSubNewBean> beanList = new ArrayList<SyleFenSubNewBean>();
			SyleFenNewBean shBean = new SyleFenNewBean();
			SyleFenSubNewBean subBean;
			shBean.setLastCheckTime(jsonObject.optString("lastCheckTime"));
			JSONObject subJson;
			JSONArray businessHallArray = jsonObject
					.getJSONArray("businessHalls");
			for (int i = 0; i < businessHallArray.length(); i++) {
				subBean = new SyleFenSubNewBean();
				subJson = businessHallArray.getJSONObject(i);
				String hallId = subJson.getString("hallId");
				String hallName = subJson.getString("hallName");
				String hallAddress = subJson.getString("hallAddress");
				String isEnableBespeak = subJson.getString("isEnableBespeak");
				String branch = subJson.getString("branch");
				String areaSid = subJson.getString("areaSid");
				String areaName = subJson.getString("areaName");
				String busLine = subJson.getString("busLine");
				String district = subJson.getString("district");
				String keyInfo = subJson.getString("keyInfo");
				String mapImg = subJson.getString("mapImg");
				String serviceTime = subJson.getString("serviceTime");
				String serviceTel = subJson.getString("serviceTel");
				// lon and lat are kept as the strings the server sends; no numeric conversion
				// happens here.
				String lon = subJson.getString("lon");
				String lat = subJson.getString("lat");
				String rese = subJson.getString("rese");
				subBean.setHallAddress(hallAddress); // hallAddress营业厅地址
				subBean.setHallId(hallId); // hallId营业厅地id
				subBean.setHallName(hallName); // hallName营业厅地名称
				subBean.setIsEnableBeSpeak(isEnableBespeak); // isEnableBespeak是否开启预约
				subBean.setBranch(branch);// 营业厅支局
				subBean.setAreaSid(areaSid);// 营业厅区域sid
				subBean.setAreaName(areaName);// 营业厅区域名称
				subBean.setBusLine(busLine);// 营业厅所属公交路线
				subBean.setDistrict(district);// 营业厅所属地区（县/区）
				subBean.setKeyInfo(keyInfo);// 营业厅重点信息
				subBean.setMapImg(mapImg);// 营业厅地图
				subBean.setServiceTime(serviceTime);// 营业厅服务时间
				subBean.setServiceTel(serviceTel);// 营业厅服务电话
				subBean.setLon(lon);// 营业厅经度
				subBean.setLat(lat);// 营业厅纬度
				subBean.setRese(rese);// 营业厅预约
				beanList.add(subBean);
			}
			shBean.setSubNewBeanList(beanList);
			where = shBean;
		} catch (Exception e) {
			e.printStackTrace();
			where = null;
		}
		return where;
	}

	@Override
	public void clear() {
		// Cancels queued requests under SERVICE_NAME, the same string handed to SyleFenNewRequest,
		// then drops it from the application's keyword list if present.
		requestQueue.cancelAll(SERVICE_NAME);
		if (GmcchhApplication.getInstance().getKeywordList()
				.contains(SERVICE_NAME)) {
			GmcchhApplication.getInstance().getKeywordList()
					.remove(SERVICE_NAME);
		}
	}

}
