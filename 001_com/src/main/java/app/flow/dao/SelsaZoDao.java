/*
 * DAO that sets its inherited fields in the constructor and turns each JSON response into a
 * SelsaZoRecordBean with fastjson. Malformed JSON is printed as a stack trace and yields null
 * instead of an exception. Callers of parseResponse must therefore handle a null result.
 */
package app.flow.dao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.business.selsazo.data.entity.SelsaZoRecordBean;
import com.welveren.mobile.util.LogUtils;

public class SelsaZoDao extends CommonDao {
	private static final String TAG = LogUtils.getTagFor(SelsaZoDao.class);

	@Override
	protected Object parseResponse(String json) {
		return parseBean(json);
	}

	public SelsaZoDao() {
		url = "GMCCAPP_510_006_001_001";
		urlPrefix = "serv/";
		cacheEnabled = false;
		needsRefresh = true;
	}

	/**
	 * 解析json对象
	 */
	protected SelsaZoRecordBean parseBean(String json) {
		SelsaZoRecordBean dataBean = null;
		try {
			dataBean = JSON.parseObject(json, SelsaZoRecordBean.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dataBean;
	}

}
