package app.roaming.model;

import app.roaming.callback.RoamingDetailsListener;
import com.welveren.mobile.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 国家/地区漫游详情,原样交给 RoamingSection/index.html
 */
public class RoamingDetailsModel {

	private RoamingQueryDao<String> detailDao = new RoamingQueryDao<String>(String.class);

	public void fetchDetail(String code, RoamingDetailsListener listener) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("countryRegionName", code);
		detailDao.cacheKey = CommonUtils.toJsonString(map);
		detailDao.loadData(listener);
	}

	public void release() {
		detailDao.clear();
	}
}
