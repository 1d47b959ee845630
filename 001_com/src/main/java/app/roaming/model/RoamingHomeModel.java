package app.roaming.model;

import app.productdata.ProductDetailsDao;
import app.roaming.callback.ProductDetailsListener;
import app.roaming.callback.RoamingParticularListener;
import app.roaming.callback.RoamingQueryListener;
import com.welveren.gmcchh.newui.business.roaming.data.entity.RoamingParticulBean;
import com.welveren.gmcchh.newui.business.roaming.data.entity.RoamingSectionQueryBean;
import com.welveren.mobile.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国际漫游专区首页数据
 */
public class RoamingHomeModel {

	private RoamingQueryDao<RoamingSectionQueryBean> sectionDao = new RoamingQueryDao<RoamingSectionQueryBean>(RoamingSectionQueryBean.class);
	private RoamingQueryDao<RoamingParticulBean> particularDao = new RoamingQueryDao<RoamingParticulBean>(RoamingParticulBean.class);
	private ProductDetailsDao productDetailsDao = new ProductDetailsDao();

	/**
	 * 最近一次加载的特权信息:0 基本功能,1 已开通的优惠
	 */
	List<List<RoamingParticulBean.IndexInfo.PrivilegeInfo>> privileges = new ArrayList<List<RoamingParticulBean.IndexInfo.PrivilegeInfo>>();

	/**
	 * 国家/地区列表
	 */
	public void fetchHome(RoamingQueryListener listener) {
		sectionDao.loadData(listener);
	}

	/**
	 * 用户的漫游特权信息
	 */
	public void fetchParticulars(RoamingParticularListener listener) {
		particularDao.loadData(new ParticularsCallback(this, listener));
	}

	public List<List<RoamingParticulBean.IndexInfo.PrivilegeInfo>> getPrivileges() {
		return privileges;
	}

	/**
	 * 特权对应的产品详情
	 */
	public void fetchProductDetails(String commCode, ProductDetailsListener listener) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("code", commCode);
		productDetailsDao.cacheKey = CommonUtils.toJsonString(map);
		productDetailsDao.loadData(listener);
	}

	public void cancel() {
		sectionDao.clear();
		particularDao.clear();
		productDetailsDao.clear();
	}
}
