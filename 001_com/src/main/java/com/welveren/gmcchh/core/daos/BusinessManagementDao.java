/*
 * Loads two lists from the server: the business types parsed from a "prodTypeList" array, and the
 * user's selected businesses parsed from a "product" array. Each load method first looks for a
 * cached reply under cacheKey and its own tag. A cache hit is parsed and handed to the callback at
 * once, and no request is sent. A miss or a reload builds a service URL from a command id, records
 * that id with repeatCallLimiter, and queues a POST tagged TAG. The listeners for that POST get
 * this dao, cacheKey, the callback and a shared ErrorBean. clear cancels everything queued under
 * TAG.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.BusinessManageSelectedBean;
import com.welveren.gmcchh.core.beans.BusinessManagementTypeBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

/**
 * 业务办理
 *
 */
public class BusinessManagementDao extends BaseDao {

	/**
	 * Every request this dao queues carries this tag, so clear can cancel them as one group; the
	 * same string is also removed from the application keyword list.
	 */
	private static final String TAG = "BusinessManagementDao";
	static final String LOG_TAG = LogUtils.getTagFor(BusinessManagementDao.class);

	/**
	 * 加载常用业务
	 */
	public void loadBusinessTypes(final boolean reLoad, final boolean allowRelogin, final String cacheKey, final ResultCallback<List<BusinessManagementTypeBean>> callback) {

		// One ErrorBean is shared by both listeners. Its message is set only on the network path,
		// so an error on the cache path reports a bean whose message this method never set.
		final ErrorBean errorBean = new ErrorBean();

		// Without a reload the cache is tried first; a reload instead drops the cached reply for
		// this key before asking the server again.
		if(!reLoad){
			String result = CacheManager.getInstance().getCurrentValue(cacheKey,"command_business_all_tag");
			// A missing or empty cached value falls through to the network request, exactly as a
			// reload would.
			if(!TextUtils.isEmpty(result)){
				List<BusinessManagementTypeBean> list = parseBusinessTypes(result);
				if(list!=null){
					callback.onSuccess(list);
				}else{
					callback.onError(errorBean);
				}
				// Returning here keeps a cache hit from also sending a request.
				return;
			}
		}else{
			CacheManager.getInstance().deleteByCommandAndKey("command_business_all_tag",cacheKey);
		}

		errorBean.message = "加载失败,请稍候再试!";

		// 报文头参数
		final String url = AppConstants.buildServiceUrl("GMCCAPP_403_002_001_007", "local/");
		// The id recorded here is the same command id used to build the URL.
		repeatCallLimiter.recordCall("GMCCAPP_403_002_001_007");

		// 报文体参数

		final TagResponseListener responseListener = new TagResponseListener(this, reLoad, allowRelogin, cacheKey, callback, errorBean);
		TagErrorListener errorListener = new TagErrorListener(this, reLoad, allowRelogin, cacheKey, callback, errorBean);

		// cacheKey is passed to the request as its last argument, as well as to both listeners.
		BodyRequest request = new BodyRequest(this,TAG, Request.Method.POST, url, responseListener, errorListener, cacheKey);
		requestQueue.add(request);

	}

	/**
	 * Reads the "prodTypeList" array, where each element needs string fields prodType, image and
	 * introduction. A JSONException stops parsing but keeps the beans already built, so the result
	 * is never null. Example: three elements where the second lacks "image" give a list of one
	 * bean; a reply with no "prodTypeList" gives an empty list.
	 */
	final List<BusinessManagementTypeBean> parseBusinessTypes(String jsonStr) {
		List<BusinessManagementTypeBean> QueryList = new ArrayList<BusinessManagementTypeBean>();
		try {
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray prodTypeList  = obj.getJSONArray("prodTypeList");
			for (int i = 0; i < prodTypeList.length(); i++) {
				BusinessManagementTypeBean bean = new BusinessManagementTypeBean();
				JSONObject v = prodTypeList.getJSONObject(i);

				String prodType = v.getString("prodType");
				String image = v.getString("image");
				String introduction = v.getString("introduction");
				bean.setProdType(prodType);
				bean.setImage(image);
				bean.setIntroduction(introduction);
				QueryList.add(bean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return QueryList;
	}



	/**
	 * 加载已订业务
	 */
	public void loadSelectedBusiness(final boolean reLoad,final boolean allowRelogin, final String cacheKey, final ResultCallback<List<BusinessManageSelectedBean>> callback) {


		// Follows the same cache-then-request flow as loadBusinessTypes, with its own cache tag,
		// command id and listener types.
		final ErrorBean errorBean = new ErrorBean();

		if(!reLoad){
			String result = CacheManager.getInstance().getCurrentValue(cacheKey,"command_business_selected_tag");
			if(!TextUtils.isEmpty(result)){
				List<BusinessManageSelectedBean> list = parseSelectedBusiness(result);
				if(list!=null){
					callback.onSuccess(list);
				}else{
					callback.onError(errorBean);
				}
				return;
			}
		}else{
			CacheManager.getInstance().deleteByCommandAndKey("command_business_selected_tag",cacheKey);
		}


		errorBean.message = "加载失败,请稍候再试!";


		// 报文头参数
		final String url = AppConstants.buildServiceUrl("GMCCAPP_403_002_001_006", "local/");
		repeatCallLimiter.recordCall("GMCCAPP_403_002_001_006");

		// 报文体参数

		final SelectedTagResponseListener responseListener = new SelectedTagResponseListener(this, reLoad, allowRelogin,cacheKey, callback, errorBean);
		SelectedTagErrorListener errorListener = new SelectedTagErrorListener(this, reLoad, allowRelogin,cacheKey, callback, errorBean);

		SelectedBodyRequest request = new SelectedBodyRequest(this,TAG, Request.Method.POST, url, responseListener, errorListener, cacheKey);
		requestQueue.add(request);

	}

	/**
	 * Reads the "product" array, where each element needs name, image and code. As in
	 * parseBusinessTypes, a JSONException returns the beans built before it, so a bad reply yields
	 * a shorter or empty list rather than null.
	 */
	final List<BusinessManageSelectedBean> parseSelectedBusiness(String jsonStr) {
		List<BusinessManageSelectedBean> QueryList = new ArrayList<BusinessManageSelectedBean>();
		try {
			JSONObject obj = new JSONObject(jsonStr);
			JSONArray product  = obj.getJSONArray("product");
			for (int i = 0; i < product.length(); i++) {
				JSONObject v = product.getJSONObject(i);

				BusinessManageSelectedBean bean = new BusinessManageSelectedBean();
				String name = v.getString("name");
				String image = v.getString("image");
				String code = v.getString("code");
				bean.setName(name);
				bean.setImage(image);
				bean.setCode(code);

				// isNull is true both for a missing key and for an explicit JSON null. In either
				// case the bean keeps no power, channelId or url, and its urlObj flag is not set.
				if(!v.isNull("urlobj")){
					JSONObject urlobj = v.getJSONObject("urlobj");
					String power = urlobj.getString("power");
					String channelId = urlobj.getString("channelId");
					String url = urlobj.getString("url");
					bean.setPower(power);
					bean.setChannelId(channelId);
					bean.setUrl(url);

					// The flag is set only after all three of power, channelId and url were read.
					// A urlobj missing any of them throws before this line and ends the whole
					// parse.
					bean.setUrlObj(true);
				}

				QueryList.add(bean);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return QueryList;
	}

    @Override
    public void clear() {
        // Cancels only requests queued under this dao's TAG.
        requestQueue.cancelAll(TAG);
        if(GmcchhApplication.getInstance().getKeywordList().contains(TAG)){
            GmcchhApplication.getInstance().getKeywordList().remove(TAG);
        }
    }
}
