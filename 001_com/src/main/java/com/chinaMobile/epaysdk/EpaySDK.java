/*
 * Static entry points that launch CMEpayActivity, either to start a payment or to hand a WeChat
 * SDK payment response back to it. Also holds the intent keys, service IDs and payment-method
 * names shared with that activity.
 */
package com.chinaMobile.epaysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.chinaMobile.epaysdk.activity.CMEpayActivity;
import com.chinaMobile.epaysdk.entity.Order;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class EpaySDK {
	
	/**
	 * Compare against this code in Activity.onActivityResult to recognise the result of a pay
	 * call.
	 */
	public static final int PAY_REQUEST_CODE = 10086;
	
	public static final String BUNDLE_DIRECT = "direct";		
	public static final String BUNDLE_RESULT = "result";
	public static final String BUNDLE_PARAM = "param";
	public static final String BUNDLE_PARAM_ORDER = "order";
	public static final String BUNDLE_RESULT_DESC = "desc";
	

	public static final int SERVICE_ID_CHARGE = 0; 
	public static final int SERVICE_ID_CONTRACT_MARKETING = 1;
	public static final int SERVICE_ID_SELF_PRODUCT = 3; 
	public static final int SERVICE_ID_SELF_PRODUCT_GROUP= 4; 
	public static final int SERVICE_ID_UN_SELF_PRODUCT = 5; 
	public static final int SERVICE_ID_UN_SELF_PRODUCT_GROUP= 6; 

	
	/**
	 * The order goes into its own Bundle under BUNDLE_PARAM_ORDER, which is stored under
	 * BUNDLE_PARAM, so the receiver must unwrap two levels; direct is a top-level boolean extra.
	 */
	public static void pay(Activity activity, Order order, boolean direct){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable(BUNDLE_PARAM_ORDER, order);
		intent.putExtra(BUNDLE_PARAM, bundle);
		intent.putExtra(BUNDLE_DIRECT, direct);
		intent.setClass(activity, CMEpayActivity.class);
		activity.startActivityForResult(intent,PAY_REQUEST_CODE);
	}
	
	/**
	 * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing CMEpayActivity in the task;
	 * errCode goes under result_code, and pay_server carries the same string as
	 * PayMethod.PAY_MEHTOD_WECHAT.
	 */
	public static void handlerWPCallback(Context ctx,BaseResp baseRresp){
		Intent intent = new Intent(ctx,CMEpayActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);		
		intent.putExtra("result_code",baseRresp.errCode);
		intent.putExtra("pay_server", "WeiXinSDK");
		ctx.startActivity(intent);
	}
	
	/**
	 * String identifiers of the payment channels.
	 */
	public static final class PayMethod {
		public static final String PAY_MEHTOD_ALL = "all"; //全部支付方式，不指定支付方式调用
		
		public static final String PAY_MEHTOD_ALIPAY = "AliPaySDK";// "阿里支付";
		
		public static final String PAY_MEHTOD_UM_WAP_PAY = "UMWAPPay";// "联动WAP游戏支付";
		
		public static final String PAY_MEHTOD_GZ_UNION = "GZUnionSDKPay";//广州银联支付
		public static final String PAY_MEHTOD_SH_UNION = "SHUnionSDKPay";//上海银联支付
		
		public static final String PAY_MEHTOD_WECHAT = "WeiXinSDK";//微信支付
		
		public static final String PAY_MEHTOD_CMB_WAP_PAY = "CMBWAPPay"; // "招行银行卡支付方式";
		
		public static final String PAY_MEHTOD_YB_WAP_PAY = "YBWAPPay";//易宝支付
		
		public static final String PAY_MEHTOD_CM_PAY_WAP = "CMPayWAPExpress"; //手机支付，wap快捷支付
		
		public static final String PAY_MEHTOD_SP_WAP_PAY="SPWAPPay";
		
		public static final String PAY_MEHTOD_CMWAP_DIRECT_PAY = "CMWAPDirectPay";
		
	}
	
	public static final String PAY_MEHTOD_CMWAP_DIRECT_PAY_TEXT = "银行卡支付";
	
}
