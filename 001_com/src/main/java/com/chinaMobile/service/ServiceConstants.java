/*
 * Central table of portal URLs, request parameter names, result field names and fixed values used
 * to build e-pay requests. PAY_URL and CHARGE_URL each hold two %s slots, which NetworkRequest
 * fills with the svc_cat and svc_code values through String.format. Order fields map to the PARA_*
 * keys listed here.
 */
package com.chinaMobile.service;

public class ServiceConstants {
    /**
     * Both action URLs are concatenated from this base, so changing it moves every request.
     */
    public static final String BASE_URL = "https://epay.example/epay-portal/charge/";
	public static final String PAY_URL = BASE_URL
			+ "charge-save-app.action?svc_cat=%s&svc_code=%s";
	public static final String CHARGE_URL = BASE_URL
			+ "charge_input_app.action?svc_cat=%s&svc_code=%s";
    // 错误码
	public static final int SUCCESS = 0;
	public static final int FAIL = 1;
	public static final int TOKEN_TIME_OUT = 403;

	// result节点
	public static final String RESULT = "result";

	// result result节点
	public static final String SUCCESS_DESC = "success";
	public static final String ERROR_DESC = "error";

	/**
	 * Query key of the first %s slot in both action URLs; PARA_METHOD names the second.
	 */
	public static final String PARA_SERVICE = "svc_cat";
	/**
	 * Filled into the svc_cat slot for both order creation and pay-service selection.
	 */
	public static final String SERVICE_PAY_TX = "PayTx";
	public static final String PAY_METHOD_ALL = "all";
	
	public static final String CHANNEL_ID="epay_client";
    public static final String PARA_CID = "c_id";
    public static final String PARA_DESC = "desc";
	public static final String PARA_USE_FREQ = "use_freq";
	public static final String PARA_REM = "rem";
	public static final String PARA_USE_GUIDE = "use_guide";
	public static final String PARA_GUIDE = "guide";
	public static final String PARA_PAY_SVR_NAME = "p_svr_name";
	public static final String PARA_PAY_SVR_STATUS = "p_svr_status";
	public static final String PARA_PAY_BUS_NAME = "p_bus_name";
	public static final String PARA_PAY_SERVER = "p_svr";
	public static final String PARA_C_NAME = "c_name";
	public static final String PARA_PAY_SVR_DESC = "p_svr_desc";
	public static final String PARA_PAY_DIRECT = "p_direct";
	/**
	 * Carries the pay server type in the SetPayService call.
	 */
	public static final String PARA_PAY_SRV_ID = "p_svr_id";
    public static final String PARA_CD_TYPE = "cd_type" ;
    public static final String PARA_MERCHANT = "merchant";
    public static final String PARA_PAY_METHOD = "p_method";
    public static final String PARA_ORDER_ID = "o_id";
    public static final String PARA_ORDER_TIME = "o_time";
    public static final String PARA_USER = "user";
    public static final String PARA_PAY_USER = "p_user";
    public static final String PARA_POINT = "point";
    public static final String PARA_AMOUNT = "amount";
    public static final String PARA_TITLE = "title";
    public static final String PARA_SUBMIT_CONTENT="submit_content";
    public static final String PARA_NOTIFY_URL = "notify_url";
    public static final String PARA_DIGEST = "digest";
    /**
     * Sent as cd_type on every order creation.
     */
    public static final int PAY_TYPE = 2;
    public static final String PARA_SRV_ID = "srv_id";
	public static final String PARA_METHOD = "svc_code";
	/**
	 * Identifies the payment order in the SetPayService call, alongside c_id.
	 */
	public static final String PARA_PAY_ORDER_ID = "p_o_id";
	public static final String PARA_ORDER_URL = "o_url";
    /**
     * svc_code value for the order-creation call on CHARGE_URL.
     */
    public static final String SERVICE_CREATE_PAYMENT_ORDER = "CreatePaymentOrder";
    /**
     * svc_code value for the pay-service call on PAY_URL.
     */
    public static final String SERVICE_SET_PAY_SERVICE = "SetPayService";
    /**
     * Default p_method when an Order carries no pay method.
     */
    public static final String PAY_MEHTOD_ALIPAY_SDK = "AliPaySDK";
}
