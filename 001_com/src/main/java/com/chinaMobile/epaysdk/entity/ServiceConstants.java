/*
 * Shared constants: status codes, intent extra keys used by both the bank list and the web view,
 * submit types, request and response field names, portal request templates, and service names.
 * Both sides of an intent or a JSON exchange must use the same string, so changing a value here
 * changes the protocol for every reader.
 */
package com.chinaMobile.epaysdk.entity;

public class ServiceConstants {
    
    public static final String RESULT = "result";
    /**
     * Code 0 from the server or the web view; the bank list maps it to
     * ErrorCode.ERROR_CODE_SUCCESS (2).
     */
    public static final int SUCCESS = 0;    //成功
    /**
     * Code 1 from the web view; the bank list maps it to ErrorCode.ERROR_CODE_FAIL (5).
     */
    public static final int FAIL = 1;		//充值失败
    public static final int PAY_TYPE = 2;		//充值类型
    public static final int TOKEN_TIME_OUT = 403;	
    public static final String SUCCESS_DESC = "success";
    public static final String ERROR_DESC = "error";
    /**
     * Extra keys for the web view intent; the web view has to read them with these exact strings.
     */
    public static final String INTENT_KEY_PAY_URL = "url";
    public static final String INTENT_KEY_SUBMIT_TYPE = "pay_type";
    /**
     * Shares its string "desc" with PARA_DESC, so both keys read the same name.
     */
    public static final String INTENT_KEY_DESC = "desc";
    /**
     * The value is used exactly as spelled, and any reader must match it character for character.
     */
    public static final String INTENT_KEY_REUSLT_CODE = "resule_code";
    public static final String INTENT_KEY_PAY_SERVER_NAME = "key_svr_name";
    
    
    /**
     * Submit types, read from the pay response and passed to the web view under
     * INTENT_KEY_SUBMIT_TYPE.
     */
    public static final int SUBMIT_TYPE_GET = 0;
    public static final int SUBMIT_TYPE_POST = 1;
    public static final int SUBMIT_TYPE_APP = 2;
    //下面是接口字段
    public static final String PARA_CITY = "city";
    public static final String PARA_SERVICE = "svc_cat";
    public static final String PARA_METHOD = "svc_code";
    public static final String PARA_SRV_ID = "srv_id";
    public static final String PARA_PAY_METHOD_STR = "pay_method";
    
    public static final String PARA_CID = "c_id";
    public static final String PARA_PAY_ORDER_ID = "p_o_id";
    public static final String PARA_LOGIN_FLAG = "LoginFlag";
    public static final String PARA_MERCHANT = "merchant";
    
    public static final String PARA_CD_TYPE = "cd_type";
    public static final String PARA_ORDER_ID = "o_id";
    public static final String PARA_ORDER_TIME = "o_time";
    
    public static final String PARA_USER = "user";
    public static final String PARA_PAY_USER = "p_user";
    public static final String PARA_POINT = "point";
    public static final String PARA_AMOUNT = "amount";
    
    public static final String PARA_TITLE = "title";
    public static final String PARA_DESC = "desc";
    public static final String PARA_DIGEST = "digest";
    public static final String PARA_REM = "rem";
    public static final String PARA_C_NAME = "c_name";
    public static final String PARA_NOTIFY_URL = "notify_url";
    
    public static final String PARA_PAY_METHOD = "p_method";
    public static final String PARA_PAY_SVR_NAME = "p_svr_name";
    
    public static final String PARA_PAY_SVR_STATUS = "p_svr_status";
    public static final String PARA_PAY_SVR_DESC = "p_svr_desc";
    public static final String PARA_PAY_DIRECT = "p_direct";
    public static final String PARA_PAY_SERVER = "p_svr";
    public static final String PARA_GUIDE = "guide";
    public static final String PARA_USE_GUIDE = "use_guide";
    public static final String PARA_USE_FREQ = "use_freq";
    public static final String PARA_PAY_SRV_ID = "p_svr_id";
    public static final String PARA_MARKET_INFO = "market_info";
    public static final String PARA_PAY_BUS_NAME = "p_bus_name";
    
    public static final String PARA_ORDER_URL = "o_url";
    public static final String PARA_SUBMIT_TYPE = "submit_type";
    /**
     * Holds the content the bank list uses as the web view URL.
     */
    public static final String PARA_SUBMIT_CONTENT = "submit_content";
    
        
    /**
     * Format templates: two %s slots, filled in order with the service category and service code,
     * for example through String.format.
     */
    public static final String CHARGE_URL = "http://pay-portal.example/epay-portal/charge/charge_input_app.action?svc_cat=%s&svc_code=%s";
    public static final String PAY_URL = "http://pay-portal.example/epay-portal/charge/charge-save-app.action?svc_cat=%s&svc_code=%s";
    

    //sdk 接口常量
    public static final String BASE_URL =  "http://pay-portal.example/epay-portal/charge/";

    /**
     * Service names for setting the pay service, creating a payment order and running a payment.
     */
    public static final String SERVICE_SET_PAY_SERVICE = "SetPayService";
    public static final String SERVICE_CREATE_PAYMENT_ORDER = "CreatePaymentOrder";
    public static final String SERVICE_PAY_TX = "PayTx";
    public static final String CHANNEL_ID = "epay_client";
    public static final String PAY_MEHTOD_ALIPAY_SDK = "AliPaySDK";
    public static final String PAY_METHOD_ALL = "all";
}
