/*
 * Loads a sub-list of products for a keyword, from CacheManager when allowed and from the server
 * otherwise. With refresh false, a cached reply is parsed and returned without any request; with
 * refresh true, the entry is deleted and a POST is queued. SubResultCallback later parses the
 * reply with parseSubList and saves the raw response under the same keyword and command.
 * SubRetryCallback reissues the load after a session check.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import android.text.TextUtils;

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

public class BusinessManagementSubDao extends BaseDao {
    private static final String TAG = LogUtils.getTagFor(BusinessManagementSubDao.class);
	private static final String DAO_NAME = "BusinessManagementSubDao";

	/**
	 * 载入子列表数据
	 * @param refresh 是否刷新
	 * @param retryable 是否重试
	 * @param keyword 关键字
	 * @param callback 处理结果回调函数
	 */
	public void loadSubBusiness(boolean refresh, boolean retryable, String keyword, ResultCallback<List<BusinessManagementSubTypeBean>> callback) {
		final ErrorBean errorBean = new ErrorBean();
		if (!refresh) {
			// The cache is read as (keyword, command) but deleted as (command, keyword); keep that
			// argument order when changing either call.
			String currentListValue = CacheManager.getInstance().getCurrentValue(keyword, "commane_sub_business");
			// A non-empty cached reply returns before recordCall, so cache hits are not recorded
			// with repeatCallLimiter.
			if (!TextUtils.isEmpty(currentListValue)) { // 获取缓存
				List<BusinessManagementSubTypeBean> beanList = parseSubList(currentListValue);
				if (beanList != null) {
					callback.onSuccess(beanList);
					return;
				} else {
					callback.onError(errorBean);
					return;
				}
			}
		} else {
			// Removing the entry first means only a fresh reply can fill it again.
			CacheManager.getInstance().deleteByCommandAndKey("commane_sub_business", keyword);
		}
		errorBean.message = "加载失败,请稍候再试!";
		String servicekey = "GMCCAPP_403_002_001_001"; // 服务编码
		String servicename = "local/"; // 服务名称
		String service_url = AppConstants
				.buildServiceUrl(servicekey, servicename);
		repeatCallLimiter.recordCall(servicekey);
		// In SubResultCallback, retryable, not refresh, decides whether an expired session is
		// retried.
		SubResponseListener responseListener = new SubResponseListener(this, refresh, retryable, keyword, callback, errorBean);
		SubErrorListener errorListener = new SubErrorListener(this, refresh, retryable, keyword, callback, errorBean);
        DaoBodyRequest request = new DaoBodyRequest(this, DAO_NAME, Request.Method.POST, service_url, responseListener, errorListener, keyword);
		requestQueue.add(request);
	}
	/**
	 * An item is added only when all five fields and any urlobj parse. A JSONException keeps the
	 * items before the failing one and drops the rest; the error is printed, not thrown. Example:
	 * if the third of four items lacks code, the list holds two beans.
	 */
	final List<BusinessManagementSubTypeBean> parseSubList(String rospString) {
		List<BusinessManagementSubTypeBean> beanList = new ArrayList<BusinessManagementSubTypeBean>();
		try {
			JSONObject data = new JSONObject(rospString);
			JSONArray products = data.getJSONArray("product");
			for (int i = 0; i < products.length(); i++) {
				JSONObject product = products.getJSONObject(i);
                BusinessManagementSubTypeBean bms = new BusinessManagementSubTypeBean();
				String brand = product.getString("brand");
				String price = product.getString("price");
				String image = product.getString("image");
				String name = product.getString("name");
				String code = product.getString("code");
                bms.setBrand(brand);
                bms.setPrice(price);
                bms.setImage(image);
                bms.setName(name);
                bms.setCode(code);
                if (!product.isNull("urlobj")) {
                    JSONObject urlobj = product.getJSONObject("urlobj");
                    String power = urlobj.getString("power");
                    String channelId = urlobj.getString("channelId");
                    String url = urlobj.getString("url");
                    bms.setPower(power);
                    bms.setChannelId(channelId);
                    bms.setUrl(url);
                    bms.setUrlobj(true);
                }

                beanList.add(bms);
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
