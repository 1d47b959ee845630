/*
 * Checks a login password against the server. loginAuth records the call with the limiter and
 * queues a POST whose body is the encoded password. The listener classes route the reply back into
 * parseLoginResult. A 010 result starts a session check that may repeat the login with re-login
 * turned off. clear cancels queued requests tagged with the dao name.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

/**
 * 登录密码校验
 */
public class PasswordAuthDao extends BaseDao {

	private static final String LOG_TAG = LogUtils.getTagFor(PasswordAuthDao.class);

	/**
	 * Serves both as the Volley tag that cancelAll matches and as the keyword removed in clear.
	 */
	private static final String DAO_NAME = "PswQuthenticationDao";

	/**
	 * 登录密码校验
	 * 
	 * @param needRelogin
	 *            是否需要重新检查登录状态
	 * @param password
	 *            待校验的密码
	 * @param callback
	 *            结果回调
	 */
	public void loginAuth(final boolean needRelogin, final String password,
                          final ResultCallback<String> callback) {
		final ErrorBean errorBean = new ErrorBean();
		errorBean.message = "加载失败,请稍候再试!";

		final String serviceCode = "GMCCAPP_307_001_001_001";
		// The success and error listeners later pass this same code to guardCall.
		repeatCallLimiter.recordCall(serviceCode);
		final LoginRequest request = new LoginRequest(this, DAO_NAME, Request.Method.POST,
				AppConstants.buildServiceUrl(serviceCode, "login/"),
				new LoginSuccessListener(this, needRelogin, password, callback,
						errorBean),
				new LoginErrorListener(this, needRelogin, password, callback, errorBean),
				password);
		requestQueue.add(request);
	}

	/**
	 * parse login result
	 * 
	 * @param needRelogin
	 * @param pwd
	 * @param message
	 * @param errorBean
	 * @param callback
	 * @return 校验是否成功
	 */
	final boolean parseLoginResult(boolean needRelogin, final String pwd, String message,
			ErrorBean errorBean, ResultCallback<String> callback) {
		// Only the 000 branch sets this. Every other path returns false, including the
		// session-check path, even if a later retry succeeds.
		boolean isSuccess = false;
		try {
			String result, desc;
			JSONObject resultJSON = new JSONObject(message);
			result = resultJSON.getString("result");
			desc = resultJSON.getString("desc");

			// 校验成功
			if ("000".equals(result)) {
				callback.onSuccess("");
				isSuccess = true;
			} else if ("010".equals(result)) {
				// 重检状态
				if (!needRelogin) {
					callback.onError(errorBean);
				} else {
					LoginSessionDao reloginHelper = new LoginSessionDao();
					// The session check runs asynchronously, so this method returns false before
					// the retry outcome is known.
					reloginHelper.checkSession(new LoginRetryCallback2(this, pwd, callback, errorBean));
				}
			} else {
				// The server's desc replaces the default message shown to the caller.
				errorBean.message = desc;
				callback.onError(errorBean);
			}
		} catch (JSONException e) {
			// Malformed text or a missing result or desc key keeps the default message.
			callback.onError(errorBean);
		}
		return isSuccess;
	}

	@Override
	public void clear() {
		requestQueue.cancelAll(DAO_NAME);
		// Removing the dao name keeps the application keyword list from holding this dao after it
		// is cleared.
		if (GmcchhApplication.getInstance().getKeywordList().contains(DAO_NAME)) {
			GmcchhApplication.getInstance().getKeywordList().remove(DAO_NAME);
		}
	}

}
