/*
 * Implements ProductDetailsApi with one DAO per query, created with the repository and reused for
 * every call. Each query packs its inputs into a map, writes the map's JSON into that DAO's
 * cacheKey, then starts loadData with an adapter callback that forwards the outcome to the
 * caller's listener. Since the DAOs are shared, two calls to the same query write the same
 * cacheKey field in turn; release clears all six.
 */
package app.productpresenter;

import app.productcallback.ProductDetailsApi;
import app.productcallback.ProductDetailsListener;
import app.productcallback.ProductHandleListener;
import app.productcallback.RelationshipListener;
import app.productcallback.RoamingListener;
import app.productcallback.StringListener;
import app.productcallback.UserStateListener;
import app.productdata.PlainResponseDao;
import app.productdata.ProductDetailsDao;
import app.productdata.ProductHandleDao;
import app.productdata.RelationshipDao;
import app.productdata.UserStateDao;

import com.welveren.gmcchh.core.daos.QueryRoamingDao;
import com.welveren.mobile.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 数据获取
 */
public class ProductDetailsRepository implements ProductDetailsApi {

	private ProductDetailsDao productDetailsDao = new ProductDetailsDao();
	private RelationshipDao relationshipDao = new RelationshipDao();
	private UserStateDao userStateDao = new UserStateDao();
	private PlainResponseDao plainDao = new PlainResponseDao();
	private QueryRoamingDao roamingDao = new QueryRoamingDao();
	private ProductHandleDao productHandleDao = new ProductHandleDao();
	
	
	

	
	@Override
	public void queryProductHandle(String code, ProductHandleListener listener) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("code", code);
		// Assigned right before loadData so this load starts with the code passed in; a later call
		// to this query overwrites it on the same DAO.
		productHandleDao.cacheKey = CommonUtils.toJsonString(map);
		productHandleDao.loadData(new ProductHandleAdapterCallback(this, listener));
	}


	@Override
	public void queryDetailsByEntrance(String productCode, int entrance, ProductDetailsListener listener) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("entrance", entrance);
		map.put("code", productCode);
		// Both inputs share one key, so calls with the same code but a different entrance give
		// different cacheKey values.
		productDetailsDao.cacheKey = CommonUtils.toJsonString(map);
		productDetailsDao.loadData(new ProductDetailsAdapterCallback(this, listener));
	}

	@Override
	public void queryRelationship(String code, RelationshipListener listener) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("code", code);
		relationshipDao.cacheKey = CommonUtils.toJsonString(map);
		relationshipDao.loadData(new RelationshipAdapterCallback(this, listener));
	}



	@Override
	public void queryUserState(UserStateListener listener) {
		// No input and no cacheKey assignment, so the load runs with the cacheKey UserStateDao
		// holds from its constructor.
		userStateDao.loadData(new UserStateAdapterCallback(this, listener));
	}

	@Override
	public void queryPlain(String productId, StringListener listener) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The product id goes under the "code" field name that the other queries use.
		map.put("code", productId);
		plainDao.cacheKey = CommonUtils.toJsonString(map);
		plainDao.loadData(new StringAdapterCallback(this, listener));
	}

	@Override
	public void queryRoaming(RoamingListener listener) {
		// Takes no input and sets no cacheKey, like queryUserState.
		roamingDao.loadData(new RoamingAdapterCallback(this, listener));
	}

	/**
	 * 资源释放
	 */
	@Override
	public void release() {
		// Clears every DAO in turn but keeps the instances, so a query made after release reuses
		// the same cleared DAO.
		if(productDetailsDao != null) {
			productDetailsDao.clear();
		}

		if(relationshipDao != null) {
			relationshipDao.clear();
		}

		if(userStateDao != null) {
			userStateDao.clear();
		}

		if(productHandleDao != null) {
			productHandleDao.clear();
		}

		if(plainDao != null) {
			plainDao.clear();
		}
		if(roamingDao != null) {
			roamingDao.clear();
		}
	}

	/**
	 * Returns the shared instance itself, so a caller sees, and can change, the cacheKey that
	 * queryProductHandle writes.
	 */
	public ProductHandleDao getProductHandleDao() {
		return productHandleDao;
	}

	public PlainResponseDao getPlainDao() {
		return plainDao;
	}

}
