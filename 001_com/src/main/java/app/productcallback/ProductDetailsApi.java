/*
 * Declares product queries that each report through a listener given with the call, either the
 * parsed result or an ErrorBean, plus release to free what the queries hold;
 * ProductDetailsRepository implements it.
 */
package app.productcallback;

public interface ProductDetailsApi {

	/**
	 * 查询产品详情接口
	 */
    void queryDetailsByEntrance(String productCode, int entrance, ProductDetailsListener listener);

	/**
	 * 查询关联产品接口
	 */
	void queryRelationship(String productCode, RelationshipListener listener);


	/**
	 * 查询当前用户状态
	 */
    void queryUserState(UserStateListener listener);
	
	void queryPlain(String productId, StringListener listener);

	/**
	 * 漫游信息
	 */
	void queryRoaming(RoamingListener listener);

	/**
	 * 释放资源
	 */
	void release();

	void queryProductHandle(String code, ProductHandleListener listener);
}
