/*
 * Loads a phone number's business list, first from an unexpired cache entry and then over the
 * network, and turns the JSON reply into a BusinessInfoBean of groups with child items.
 * loadBusiness starts both paths and gives the listeners and a delayed cache task this DAO, the
 * callback and one shared ErrorBean. parseBusinessResponse then picks onSuccess, onError, a
 * session check or a silent return. The instance flags hasCache, hasData and retrying carry state
 * between these calls.
 */
package com.welveren.gmcchh.core.daos;

import android.os.Handler;
import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.BusinessInfoBean;
import com.welveren.gmcchh.core.beans.ChildBusinessInfoBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.GroupBusinessInfoBean;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

public class BusinessDao extends BaseDao {

	private static final String TAG = LogUtils.getTagFor(BusinessDao.class);

	private static final String DAO_NAME = "BusinessBeanNewDao";

	/**
	 * When any of hasCache, hasData or retrying is true, parseBusinessResponse returns false
	 * without calling onError for a 010, failed or malformed reply, and it clears retrying as it
	 * does so.
	 */
	boolean hasCache = false;

	boolean hasData = false;

	boolean retrying = false;

	/**
	 * With fromCache true the cache read is skipped. Otherwise a cached body that parses as result
	 * 000 answers the call and no request is sent; in every other case the POST request below is
	 * queued.
	 */
	public void loadBusiness(final boolean fromNet, final boolean fromCache, final String phone, final String key, final ResultCallback<BusinessInfoBean> callback) {
		final ErrorBean errorBean = new ErrorBean();
		errorBean.message = "加载失败,请稍候再试!";
		// Cleared on each call so that a success from an earlier load cannot make
		// parseBusinessResponse hold back this load's errors.
		hasData = false;
		// 不强制刷新时加载缓存
		if (!fromCache) {
			// 加载缓存
			final CacheManager daocache = CacheManager.getInstance();
			// Same key prefix and tag that parseBusinessResponse writes after a network success,
			// so the two must change together.
			final String cacheKey = "GMCCAPP_001_004" + key;
			String cachedMessage = daocache.getValueIfNotExpired(cacheKey, "command_my_tele_business");
			if (!TextUtils.isEmpty(cachedMessage)) {
				// fromLocal is true so the cached body is not written back; a false return falls
				// through to the network request.
				if (parseBusinessResponse(fromNet, fromCache, true, phone, key, cachedMessage, errorBean, callback)) {
					return;
				}
			}
			else {
				// With no cached body, and unless the limiter reports getBusinessData as
				// cancelled, retrying holds errors back while a MyTeleBusinessCacheTask runs 5000
				// ms later. new Handler() binds to the calling thread's Looper, so this must run
				// on a thread that has one.
				if (!repeatCallLimiter.isCancelled("getBusinessData")) {
					hasCache = false;
					hasData = false;
					retrying = true;
					// 延迟 5 秒后执行缓存任务
					new Handler().postDelayed(
							new MyTeleBusinessCacheTask(this, key, fromNet, fromCache, phone, errorBean, callback), 5000);
				}
			}
		}

		// 尝试联网加载
		repeatCallLimiter.recordCall("GMCCAPP_403_010_001_001");
		// The service code is recorded with the limiter before the request is built, and phone is
		// passed to the request as its last argument.
		String url = AppConstants.buildServiceUrl("GMCCAPP_403_010_001_001", "serv/");
		Response.Listener<String> listener = new ServiceCodeResponseListener(this, fromNet, fromCache, phone, key, callback, errorBean);
		Response.ErrorListener errorListener = new BusinessDataErrorListener(this, fromNet, fromCache, phone, key, callback, errorBean);
		SyleFenRequest request = new SyleFenRequest(this, DAO_NAME, Request.Method.POST, url, listener, errorListener, phone);
		requestQueue.add(request);
	}

	/**
	 * Returns true only for result 000, after handing the bean to onSuccess; every other path
	 * returns false. result and desc are read with getString, so a reply lacking either lands in
	 * the JSONException branch.
	 */
	final boolean parseBusinessResponse(boolean fromNet, boolean fromCache, boolean fromLocal, String phone, String key, String response, ErrorBean errorBean,
			ResultCallback<BusinessInfoBean> callback) {
		boolean success = false;
		BusinessInfoBean businessBean = new BusinessInfoBean();
		try {
			JSONObject json = new JSONObject(response);
			String result = json.getString("result");
			String desc = json.getString("desc");
			if ("000".equals(result)) { // 加载数据成功
				String totalNumber = json.getString("totalNumber");
				String totalPrice = json.getString("totalPrice");

				JSONArray myTelebusiness = json.getJSONArray("businessInfo");
				List<GroupBusinessInfoBean> groups = new ArrayList<GroupBusinessInfoBean>();
				for (int i = 0; i < myTelebusiness.length(); i++) {
					GroupBusinessInfoBean businessBeanNew = new GroupBusinessInfoBean();
					JSONObject child = myTelebusiness.getJSONObject(i);
					String prodId = child.getString("prodId");
					String prodCode = child.getString("prodCode");
					String name = child.getString("name");
					String salePrice = child.getString("salePrice");
					String beginTime = child.getString("beginTime");
					String endTime = child.getString("endTime");
					String prodNumber = child.getString("prodNumber");
					String image = child.getString("image");

					businessBeanNew.setProdId(prodId);
					businessBeanNew.setProdCode(prodCode);
					businessBeanNew.setName(name);
					businessBeanNew.setSalePrice(salePrice);
					businessBeanNew.setBeginTime(beginTime);
					businessBeanNew.setEndTime(endTime);
					businessBeanNew.setProdNumber(prodNumber);
					businessBeanNew.setImage(image);
					List<ChildBusinessInfoBean> childBusinessList = new ArrayList<ChildBusinessInfoBean>();

					// isNull is true for a missing key and for JSON null, so a group whose
					// childBusinessInfo is null gets an empty child list instead of an exception.
					if (!child.isNull("childBusinessInfo")) {
						JSONArray childBusinessInfo = child.getJSONArray("childBusinessInfo");

						for (int j = 0; j < childBusinessInfo.length(); j++) {
							ChildBusinessInfoBean childBusinessInfoBean = new ChildBusinessInfoBean();
							JSONObject childjObj = childBusinessInfo.getJSONObject(j);
							String prodchildId = childjObj.getString("prodId");
							String prodchildCode = childjObj.getString("prodCode");
							String childName = childjObj.getString("name");
							String childBeginTime = childjObj.getString("beginTime");
							String childEndTime = childjObj.getString("endTime");
							String childImage = childjObj.getString("image");

							childBusinessInfoBean.setChildProdId(prodchildId);
							childBusinessInfoBean.setChildProdCode(prodchildCode);
							childBusinessInfoBean.setChildName(childName);
							childBusinessInfoBean.setChildBeginTime(childBeginTime);
							childBusinessInfoBean.setChildEndTime(childEndTime);
							childBusinessInfoBean.setChildImage(childImage);
							childBusinessList.add(childBusinessInfoBean);
						}
					}
					businessBeanNew.setChilds(childBusinessList);

					groups.add(businessBeanNew);
				}
				businessBean.setTotalNumber(totalNumber);
				businessBean.setTotalPrice(totalPrice);
				businessBean.setGroups(groups);
				hasData = true;
				success = true;// 成功解析成功

				// 保存到缓存
				if (!fromLocal) {
					final CacheManager daocache = CacheManager.getInstance();
					daocache.saveValue("GMCCAPP_001_004" + key, "command_my_tele_business", response);
				}
				// 返回成功数据
				callback.onSuccess(businessBean);
				return success;
			}
			else if ("010".equals(result)) {
				// For 010 outside a network call, a set flag holds the error back; otherwise
				// control falls to onError below.
				if (!fromNet) {
					if (hasCache || hasData || retrying) {
						retrying = false;
						return success;
					}
				} else {
					// 自动登录并重试
					new LoginSessionDao().checkSession(new SyleFenDaoRetryCallback(this, fromCache, phone, key, callback, errorBean));
					return success;
				}
			} else {
				// For any other result the server's desc replaces the default message: result 999
				// with desc X and no flags set ends in onError with message X.
				if (TextUtils.isEmpty(response))
					errorBean.message = "系统繁忙，请下拉刷新";
				else
					errorBean.message = desc;
				if (hasCache || hasData || retrying) {
					retrying = false;
					return success;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (hasCache || hasData || retrying) {
				retrying = false;
				return success;
			}
		}
		// 如果错误且本地加载失败,返回错误信息
		callback.onError(errorBean);
		return success;
	}

	/**
	 * 清除请求队列
	 */
	@Override
	public void clear() {
		// Cancels this DAO's pending requests by DAO_NAME and drops DAO_NAME from the
		// application's keyword list.
		requestQueue.cancelAll(DAO_NAME);
		if (GmcchhApplication.getInstance().getKeywordList().contains(DAO_NAME)) {
			GmcchhApplication.getInstance().getKeywordList().remove(DAO_NAME);
		}
	}

}
