/*
 * Manages members of a shared data plan: it queries them, adds one, changes a limit or deletes
 * one, each as a POST to a numbered service through the Volley requestQueue. Each public method
 * creates one ErrorBean, records the service code with repeatCallLimiter, and builds a request
 * whose listeners carry the same arguments. The error listeners, and the query, add and delete
 * success listeners, pass the outcome to guardCall, whose callbacks either rerun the public method
 * or call the matching parse method. In the parse methods, 000 succeeds, 010 allows one session
 * check through LoginSessionDao, and any other code fails.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowDetail;
import com.welveren.gmcchh.core.beans.UsageRecord;
import app.net.ResultCallback;
import com.welveren.mobile.util.LogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量赠送请求类
 */
public class FlowGivenDao extends BaseDao {

	/** Log的标记 */
	private static final String LOG_TAG = LogUtils.getTagFor(FlowGivenDao.class);

	/** 请求TAG标记 */
	private static final String REQUEST_TAG = "FlowGivenDao";

	/**
	 * 请求成员信息
	 */
	public void queryFlowInfo(final boolean isRelogin, final boolean isSecond,final String mobileNumber,final
	ResultCallback<FlowDetail> resultCallback) {

		// One ErrorBean per call is shared by both listeners and their retry callbacks. On network
		// or JSON failures the caller receives it without a code or message set by this class.
		final ErrorBean errorBean = new ErrorBean();
		// Each listener later passes this same key to guardCall. Resends come back through this
		// method, so every send is recorded again.
		repeatCallLimiter.recordCall("GMCCAPP_311_002_003_001");
		String url = AppConstants.buildServiceUrl("GMCCAPP_311_002_003_001", "serv/");
		FlowGivenInfoRequest request = new FlowGivenInfoRequest(this, REQUEST_TAG, Request.Method.POST, url, new FlowGivenInfoSuccessListener(
				this, isRelogin, isSecond, mobileNumber, resultCallback, errorBean), new FlowGivenInfoErrorListener2(this, isRelogin, isSecond, mobileNumber, resultCallback,
				errorBean),mobileNumber);
		requestQueue.add(request);
	}

	/**
	 * Turns a decoded query reply into a FlowDetail. Unlike the other parsers it reads result and
	 * desc with getString, so a reply missing either key throws and ends in onError with the
	 * untouched ErrorBean. It returns false on every path; the outcome goes only through
	 * resultCallback.
	 */
	final boolean parseQueryResponse(final boolean isRelogin, final boolean isSecond,final String
			mobileNumber,final String response, final ErrorBean errorBean,final ResultCallback<FlowDetail> resultCallback) {
		FlowDetail resultBean = new FlowDetail();
		try {
			JSONObject jsonObject = new JSONObject(response);
			String result = jsonObject.getString("result");
			String desc = jsonObject.getString("desc");
			// 请求成功
			if ("000".equals(result)) {
				// Reply keys map onto bean fields under different names. A missing numeric key
				// defaults to 0 and a missing string defaults to the empty string.
				resultBean.flowType = jsonObject.optInt("memberCount", 0);
				resultBean.used = jsonObject.optDouble("leftamt", 0);// 流量余额
				resultBean.totalText = jsonObject.optString("drawvalue", "");

				resultBean.note = jsonObject.optString("mainMemberMobile", "");
				// hasLimit is true only when isMainMember is exactly 0. A missing key defaults to
				// -1, which gives false.
				resultBean.hasLimit = jsonObject.optInt("isMainMember", -1) == 0;
				resultBean.level = jsonObject.optInt("maxMembersNum", 0);// maxMembersNum 最大成员数
				resultBean.reserved = jsonObject.optDouble("used", 0);
				// hidden is true only when isOrder is 0. For example, isOrder 1 or a missing key
				// (-1) makes hidden false, and the next branch reports code "no" instead of any
				// member data.
				resultBean.hidden = jsonObject.optInt("isOrder", -1) == 0;// isOrder为0表示已办理共享

				if (!resultBean.hidden) {
					errorBean.code = "no";
					errorBean.message = "未办理共享套餐";
					resultCallback.onError(errorBean);
				} else {

					// markedWords entries become breakdowns in array order. url, power and
					// channelId are set only when an entry has a urlObj.
					JSONArray lableinfo = jsonObject.optJSONArray("markedWords");

					if (lableinfo != null) {
						for (int i = 0; i < lableinfo.length(); i++) {
							JSONObject labeljsonobj = lableinfo.optJSONObject(i);

							UsageRecord.UsageBreakdown labelleft = new UsageRecord.UsageBreakdown();

							labelleft.position = labeljsonobj.optInt("position", -1);
							labelleft.content = labeljsonobj.optString("content", "");
							labelleft.picture = labeljsonobj.optString("picture", "");
							JSONObject labelleftobj = labeljsonobj.optJSONObject("urlObj");
							if (labelleftobj != null) {
								labelleft.url = labelleftobj.optString("url", "");
								labelleft.power = labelleftobj.optString("power", "");
								labelleft.channelId = labelleftobj.optString("channelId", "");
							}
							resultBean.breakdowns.add(labelleft);
						}
					}

					// getJSONObject throws if a members entry is not an object. That abandons the
					// whole parse into the catch below, so onSuccess is never called.
					JSONArray memberarray = jsonObject.optJSONArray("members");
					if (memberarray != null) {
						for (int i = 0; i < memberarray.length(); i++) {
							JSONObject objmember = memberarray.getJSONObject(i);

							FlowDetail.DetailLimit limit = new FlowDetail.DetailLimit();
							limit.name = objmember.optString("mobileNumber", "");// mobileNumber成员手机号码

							limit.amountText = objmember.optString("limit", "");// limit成员流量限额
							limit.usedAmount = objmember.optDouble("usedLimit", 0);// usedLimit成员已使用
							limit.canCancel = objmember.optInt("nextMonthState", -1) == 0;
							resultBean.limits.add(limit);
						}
					}
					resultCallback.onSuccess(resultBean);
				}
			}
			// SSO异常
			else if ("010".equals(result)) {
				// 不允许重新登录时直接返回错误
				if (!isRelogin) {
					// FlowGivenInfoReloginCallback.onRetry resends with isRelogin false, so a
					// second 010 ends here.
					resultCallback.onError(errorBean);
				} else {
					// 尝试重新登录
					new LoginSessionDao().checkSession(new FlowGivenInfoReloginCallback(this, isSecond, mobileNumber,
							resultCallback, errorBean));
				}
			}
			// 其他异常
			else {
				// Only this parser copies the result code into the ErrorBean. The add,
				// change-limit and delete parsers set just the message.
				errorBean.message = desc;
				errorBean.code = result;
				resultCallback.onError(errorBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// JSON解析异常
			resultCallback.onError(errorBean);
		}
		return false;
	}

	// 添加成员
	public void addMember(final boolean isRelogin, final boolean isSecond,final String mobileNumber,final
	ResultCallback<String> resultCallback) {
		// Follows the same flow as queryFlowInfo under the add service code. Resends from
		// FlowGivenAddErrorCallback and FlowGivenAddReauthCallback come back in here.
		final ErrorBean errorBean = new ErrorBean();
		repeatCallLimiter.recordCall("GMCCAPP_311_002_003_002");
		String url = AppConstants.buildServiceUrl("GMCCAPP_311_002_003_002", "serv/");
		FlowGivenAddRequest request = new FlowGivenAddRequest(this, REQUEST_TAG, Request.Method.POST, url, new FlowGivenAddSuccessListener(this, isRelogin,
				isSecond, mobileNumber, resultCallback, errorBean), new FlowGivenAddErrorListener(this, isRelogin, isSecond, mobileNumber,
				resultCallback, errorBean),mobileNumber);
		requestQueue.add(request);
	}

	/**
	 * optString turns a missing result or desc into the empty string, so such a reply falls into
	 * the final error branch with an empty message rather than throwing. Only text that is not a
	 * JSON object reaches the catch.
	 */
	final boolean parseAddResponse(final boolean isRelogin, final boolean isSecond,final String
			mobileNumber,final String response, final ErrorBean errorBean,final ResultCallback<String> resultCallback) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String result = jsonObject.optString("result","");
			String desc = jsonObject.optString("desc", "");
			// 请求成功
			if ("000".equals(result)) {
				// The server's desc becomes the success text. If desc is empty or missing, the
				// fixed add message is used instead.
				if(TextUtils.isEmpty(desc)){
					desc = "添加成员成功,24小时内生效。";
				}
				resultCallback.onSuccess(desc);
			}
			// SSO异常
			else if ("010".equals(result)) {
				// 不允许重新登录时直接返回错误
				if (!isRelogin) {
					resultCallback.onError(errorBean);
				} else {
					// 尝试重新登录
					new LoginSessionDao().checkSession(new FlowGivenAddReloginCallback(this, isSecond, mobileNumber,
							resultCallback, errorBean));
				}
			}
			// 其他异常
			else {
				errorBean.message = desc;
				resultCallback.onError(errorBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// JSON解析异常
			resultCallback.onError(errorBean);
		}
		return false;
	}

	// 修改成员限额
	public void changeLimit(final boolean isRelogin, final boolean isSecond,final String mobileNumber,final
	ResultCallback<String> resultCallback) {
		// Network errors use FlowGivenInfoErrorListener, which guards the change-limit service
		// code and resends through changeLimit.
		final ErrorBean errorBean = new ErrorBean();
		repeatCallLimiter.recordCall("GMCCAPP_311_002_003_003");
		String url = AppConstants.buildServiceUrl("GMCCAPP_311_002_003_003", "serv/");
		FlowGivenChangeLimitRequest request = new FlowGivenChangeLimitRequest(this, REQUEST_TAG, Request.Method.POST,
				url, new SecondaryResponseListener(this, isRelogin, isSecond, mobileNumber, resultCallback,
				errorBean), new FlowGivenInfoErrorListener(this, isRelogin, isSecond, mobileNumber, resultCallback, errorBean),mobileNumber);
		requestQueue.add(request);
	}

	/**
	 * Handles result codes the same way as parseAddResponse, with its own default success text. On
	 * 010 the session retry goes through FlowGivenChangeLimitReloginCallback.
	 */
	final boolean parseChangeLimitResponse(final boolean isRelogin, final boolean isSecond,final String
			mobileNumber,final String response, final ErrorBean errorBean,final ResultCallback<String> resultCallback) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String result = jsonObject.optString("result","");
			String desc = jsonObject.optString("desc", "");
			// 请求成功
			if ("000".equals(result)) {
				if(TextUtils.isEmpty(desc)){
					desc = "更改限额成功,下月1日生效。";
				}
				resultCallback.onSuccess(desc);
			}
			// SSO异常
			else if ("010".equals(result)) {
				// 不允许重新登录时直接返回错误
				if (!isRelogin) {
					resultCallback.onError(errorBean);
				} else {
					// 尝试重新登录
					new LoginSessionDao().checkSession(new FlowGivenChangeLimitReloginCallback(this, isSecond, mobileNumber,
							resultCallback, errorBean));
				}
			}
			// 其他异常
			else {
				errorBean.message = desc;
				resultCallback.onError(errorBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// JSON解析异常
			resultCallback.onError(errorBean);
		}
		return false;
	}

	// 删除成员
	public void deleteMember(final boolean isRelogin, final boolean isSecond,final String mobileNumber,final
	ResultCallback<String> resultCallback) {
		final ErrorBean errorBean = new ErrorBean();
		repeatCallLimiter.recordCall("GMCCAPP_311_002_003_004");
		String url = AppConstants.buildServiceUrl("GMCCAPP_311_002_003_004", "serv/");
		FlowGivenDeleteRequest request = new FlowGivenDeleteRequest(this, REQUEST_TAG, Request.Method.POST, url,
				new FlowGivenDeleteSuccessListener(this, isRelogin, isSecond, mobileNumber, resultCallback,
						errorBean), new FlowGivenDeleteErrorListener(this, isRelogin, isSecond, mobileNumber, resultCallback, errorBean),
				mobileNumber);
		requestQueue.add(request);
	}

	/**
	 * Handles result codes the same way as parseAddResponse. It is reached from
	 * FlowGivenDeleteReauthCallback.onFailure with the limiter's response text.
	 */
	final boolean parseDeleteResponse(final boolean isRelogin, final boolean isSecond,final String
			mobileNumber,final String response, final ErrorBean errorBean,final ResultCallback<String> resultCallback) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String result = jsonObject.optString("result","");
			String desc = jsonObject.optString("desc", "");
			// 请求成功
			if ("000".equals(result)) {
				if(TextUtils.isEmpty(desc)){
					desc = "删除成员成功,下月1日生效。";
				}
				resultCallback.onSuccess(desc);
			}
			// SSO异常
			else if ("010".equals(result)) {
				// 不允许重新登录时直接返回错误
				if (!isRelogin) {
					resultCallback.onError(errorBean);
				} else {
					// 尝试重新登录
					new LoginSessionDao().checkSession(new FlowGivenDeleteReloginCallback(this, isSecond, mobileNumber,
							resultCallback, errorBean));
				}
			}
			// 其他异常
			else {
				errorBean.message = desc;
				resultCallback.onError(errorBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// JSON解析异常
			resultCallback.onError(errorBean);
		}
		return false;
	}

	/**
	 * Cancels queued requests tagged REQUEST_TAG, the tag every request built here carries. It
	 * then removes one REQUEST_TAG entry from the application's keyword list.
	 */
	@Override
	public void clear() {
		requestQueue.cancelAll(REQUEST_TAG);
		// 将本类对应的TAG从记录的list中清除
		if (GmcchhApplication.getInstance().getKeywordList().contains(REQUEST_TAG)) {
			GmcchhApplication.getInstance().getKeywordList().remove(REQUEST_TAG);
		}
	}


}
