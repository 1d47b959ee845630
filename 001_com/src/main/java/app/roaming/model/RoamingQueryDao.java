package app.roaming.model;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.daos.QueryRoamingDao;

/**
 * 国际漫游查询(GMCCAPP_430_004_001_001),按漫游专区所需的实体解析
 */
class RoamingQueryDao<T> extends QueryRoamingDao {

	private Class<T> type;

	RoamingQueryDao(Class<T> type) {
		this.type = type;
	}

	/**
	 * String.class 时原样返回服务端数据(交给页面js)
	 */
	@Override
	protected Object parseResponse(String response) {
		if (type == String.class) {
			return response;
		}
		return JSON.parseObject(response, type);
	}
}
