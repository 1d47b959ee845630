/*
 * Points the shared DAO base at the coupon list service, with caching off and refresh forced on
 * each load, and parses the reply into a CouponBean.
 */
package app.coupon.dao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.other.coupon.data.entity.CouponBean;
import com.welveren.mobile.util.LogUtils;

public class CouponListDao extends CommonDao {

	private static final String LOG_TAG = LogUtils.getTagFor(CouponListDao.class);

	public CouponListDao(){
		url = "GMCCAPP_420_001_001_001";
		urlPrefix = "serv/";
		needsRefresh = true;
		cacheEnabled = false;
		forceRefresh = true;
		// Stays empty, since CouponListRequest sends no request fields.
		cacheKey = "";
		requiresErrorHandler = false;
	}

	@Override
	protected Object parseResponse(String data) {
		return parseCoupon(data);
	}


	/**
	 * Gives null on a JSONException, after only printing the trace.
	 */
	protected CouponBean parseCoupon(String data) {
		CouponBean bean = null;
		try {
			bean = JSON.parseObject(data, CouponBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
}
