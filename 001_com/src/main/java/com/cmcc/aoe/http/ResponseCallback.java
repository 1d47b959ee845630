package com.cmcc.aoe.http;

/**
 * 请求响应事件回调接口
 *
 */
public interface ResponseCallback {

	/**
	 * 请求成功时调用此方法。
	 * @param result response数据
	 */
	void onSuccess(Object result);

	/**
	 * 请求失败时调用此方法
	 * @param statusCode response状态码
	 * @param errorCode 错误码
	 */
	void onError(int statusCode, String errorCode);
}
