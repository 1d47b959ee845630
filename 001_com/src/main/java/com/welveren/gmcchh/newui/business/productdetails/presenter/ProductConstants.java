/*
 * Holds the constant keys, action names, codes and request codes that the product details
 * presenter code shares. Fields in an interface are implicitly public static final, so any class
 * that implements it can use them without qualifying the name.
 */
package com.welveren.gmcchh.newui.business.productdetails.presenter;

public interface ProductConstants {

	String SUB_BEAN_KEY = "product_area_optimization_sub_bean_key";
    String DETAIL_BEAN_KEY = "product_area_optimization_detail_bean_key";
    String SUB_ENTRANCE = "product_area_optimization_sub_entrance";

	/**
	 * Action names are plain strings, so a sender and a receiver match only if they use exactly
	 * the same text.
	 */
	String ACTION_BUSINESS_DETAILS = "com.welveren.gmcchh.BusinessDetailsFragment";
	String ACTION_REMOVE_FOOTER_VIEW = "com.welveren.gmcchh.removefooterview";
	String ACTION_ADD_FOOT_VIEW = "com.welveren.gmcchh.addfootview";
	String ACTION_BUSINESS_HAND = "com.welveren.gmcchh.BusinessHandFragment";
	String ACTION_MANAGE_DATA = "com.welveren.gmcchh.manageData";
	String ACTION_MANAGE_DATA_PRODUCT_NAME = "com.welveren.gmcchh.manageData.productName";
	String ACTION_SON_PRODUCT = "com.welveren.gmcchh.sonproduct";
	String PRODUCT_NAME = "product_name";

	/**
	 * These codes are strings, so comparisons are text comparisons, and "000" and "0" do not
	 * match.
	 */
	String CODE_000 = "000";
	String CODE_001 = "001";


	String CAN_HANDLE = "canHandle";
	String NOT_HANDLE = "nothandle";
	/**
	 * These request codes are compile-time int constants, which Java inlines into the classes that
	 * use them. Changing one means recompiling every user.
	 */
	int REQUEST_CODE_11 = 11;
	int REQUEST_CODE_14 = 14;

	String SELECT_BUSINESS_DETAILS = "selectBusinessDetails";
	String GET_CHILD_PRODUCT_CODE = "getchildproductcode";
	String SEND_CHILD_PRODUCT_CODE = "sebdchildproductcode";
	String CHILD_PRODUCT_CODE = "childproductcode";

	String HEAD_TITLE_STR = "headtitlestr";

    String QUERY_ROAMING_BEAN_INFO = "QueryRoamingBeanInfo";
    String GJMYB_NEW = "GJMYB_NEW";

	String GMCC_APP_TF = "gmccappTF";
	/**
	 * This is a fully qualified class name stored as a string, so the compiler will not catch it
	 * if that class is renamed or moved.
	 */
	String ROAMING_SUBSCRIPTION_DETAILS_ACTIVITY = "com.welveren.gmcchh.ui.service.RoamingSubscriptionDetailsActivity";
	String PRODUCT_CONFIRM_NAME = "product_confirmname";
	String BUSINESS_CONFIRM_NAME = "business_confirmname";
}
