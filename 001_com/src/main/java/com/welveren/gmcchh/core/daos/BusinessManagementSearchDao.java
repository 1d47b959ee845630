/*
 * Runs a product search and maps the JSON reply into a list of BusinessManagementSubTypeBean.
 * loadSearch queues a POST request whose body is encodeBody(keyword). Its response and error
 * listeners share one ErrorBean and route every reply through the repeat-call limiter, after which
 * SearchResultCallback calls parseSearchList on result "000". clear cancels requests tagged with
 * DAO_NAME and removes that name from the application keyword list.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.BusinessManagementSubTypeBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

public class BusinessManagementSearchDao extends BaseDao {
    private static final String TAG = LogUtils.getTagFor(BusinessManagementSearchDao.class);
	private static final String DAO_NAME = "BusinessManagementSearchDao";

	/**
	 * 载入搜索结果
	 * @param refresh 会话失效时是否尝试重新登录
	 * @param keyword 关键字
	 * @param callback 处理结果回调函数
	 */
	public void loadSearch(boolean refresh, final String keyword, ResultCallback<List<BusinessManagementSubTypeBean>> callback) {
		// A new ErrorBean is made for each call, since callbacks overwrite its message with the
		// server's desc.
		final ErrorBean errorBean = new ErrorBean();
		errorBean.message = "加载失败,请稍候再试!";
		String servicekey = "GMCCAPP_403_002_001_008"; // 服务编码
		String servicename = "local/"; // 服务名称
		String service_url = AppConstants
				.buildServiceUrl(servicekey, servicename);
		// This is the same key that both search listeners pass to guardCall.
		repeatCallLimiter.recordCall(servicekey);
		SearchResponseListener responseListener = new SearchResponseListener(this, refresh, keyword, callback, errorBean);
		SearchErrorListener errorListener = new SearchErrorListener(this, refresh, keyword, callback, errorBean);
        SearchRequest request = new SearchRequest(this, DAO_NAME, Request.Method.POST, service_url, responseListener, errorListener, keyword);
        requestQueue.add(request);
	}
	/**
	 * Each item is added only after all its fields are read. On a JSONException the list keeps the
	 * items before the failing one and drops that item and all later ones; the error is printed,
	 * not thrown. Example: three items where the second lacks price give a one-item list.
	 */
	final List<BusinessManagementSubTypeBean> parseSearchList(String rospString) {
		List<BusinessManagementSubTypeBean> beanList = new ArrayList<BusinessManagementSubTypeBean>();
		try {
			JSONObject data = new JSONObject(rospString);
			JSONArray products = data.getJSONArray("product");
			for (int i = 0; i < products.length(); i++) {
                BusinessManagementSubTypeBean businessManagementSubTypeBean = new BusinessManagementSubTypeBean();
				JSONObject product = products.getJSONObject(i);
				String name = product.getString("name");
				String brand = product.getString("brand");
				String price = product.getString("price");
				String image = product.getString("image");
                businessManagementSubTypeBean.setName(name);
                businessManagementSubTypeBean.setBrand(brand);
                businessManagementSubTypeBean.setPrice(price);
                businessManagementSubTypeBean.setImage(image);
                // Only an item with a non-null urlobj is flagged. A urlobj that lacks url, power
                // or channelId ends the loop at that item.
                if (!product.isNull("urlobj")) {
                    businessManagementSubTypeBean.setUrlobj(true);
                    JSONObject urlobj = product.getJSONObject("urlobj");
                    String url = urlobj.getString("url");
                    String power = urlobj.getString("power");
                    String channelId = urlobj.getString("channelId");
                    businessManagementSubTypeBean.setUrl(url);
                    businessManagementSubTypeBean.setPower(power);
                    businessManagementSubTypeBean.setChannelId(channelId);
                }
                // code is read last, so an item that lacks it is dropped even though its other
                // fields were already filled.
                String code = product.getString("code");
                businessManagementSubTypeBean.setCode(code);
                beanList.add(businessManagementSubTypeBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return beanList;
	}

	@Override
	public void clear() {
        requestQueue.cancelAll(DAO_NAME);
		if(GmcchhApplication.getInstance().getKeywordList().contains(DAO_NAME)){
			GmcchhApplication.getInstance().getKeywordList().remove(DAO_NAME);
		}
	}
}
