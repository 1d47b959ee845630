/*
 * Points the shared DAO base at the coupon gift service, with caching off and a forced refresh on
 * each load, and turns the JSON reply into a MessageBean.
 */
package app.coupon.dao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.other.coupon.data.entity.MessageBean;
import com.welveren.mobile.util.LogUtils;

public class CouponGiftDao extends CommonDao {

	private static final String LOG_TAG = LogUtils.getTagFor(CouponGiftDao.class);

	public CouponGiftDao(){
		url = "GMCCAPP_420_001_001_002";
		urlPrefix = "serv/";
		needsRefresh = true;
		cacheEnabled = false;
		forceRefresh = true;
		// CouponGiftRequest fills this with the JSON of the coupon number and receiving mobile
		// before each load.
		cacheKey = "";
		requiresErrorHandler = false;
	}

	@Override
	protected Object parseResponse(String data) {
		return parseMessage(data);
	}


	/**
	 * A JSONException leaves the result null after printing its stack trace.
	 */
	protected MessageBean parseMessage(String data) {
		MessageBean bean = null;
		try {
			bean = JSON.parseObject(data, MessageBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
