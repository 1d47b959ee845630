/*
 * Handles the login services. loadLoginUser fetches the signed-in user's details into a
 * UserInfoBean, and verifyLogin asks the server whether the session is still logged in. Each call
 * posts a request with a response listener and an error listener that share one ErrorBean.
 * Outcomes pass through the repeat-call limiter back to handleLoginResponse or
 * handleVerifyResponse. A "010" result may trigger one session check before a retry with relogin
 * off, and clear cancels pending requests and resets a login state stuck at 1.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

public class LoginUserBeanDao extends BaseDao {

    /** 任务标识 */
    private static final String daoName = "LoginUserBeanDao";

    /** 日志标识 */
    private static final String tag = LogUtils.getTagFor(LoginUserBeanDao.class);

    /**
     * 加载登录用户信息
     * 
     * @param relogin
     * @param keyword
     * @param callback
     */
    public void loadLoginUser(final boolean relogin, final String keyword,
            final ResultCallback<UserInfoBean> callback) {
        // 错误的bean
        ErrorBean errorBean = new ErrorBean();
        // Default message; the branch of handleLoginResponse for codes other than "000" and "010"
        // overwrites message and code with the server's desc and result.
        errorBean.message = "加载失败,请稍候再试!";

        Response.Listener<String> responseListener = new LoginUserResponseListener(this, relogin,
                keyword, callback, errorBean);

        Response.ErrorListener errorListener = new LoginUserErrorListener(this, relogin, keyword, callback,
                errorBean);

        String url = AppConstants.buildServiceUrl("GMCCAPP_000_000_001_001", "login/");

        // This service code must match the one the two listeners pass to guardCall.
        repeatCallLimiter.recordCall("GMCCAPP_000_000_001_001");

        LoginUserRequest request = new LoginUserRequest(this, daoName, Request.Method.POST, url,
                responseListener, errorListener, keyword);

        requestQueue.add(request);
    }

    /**
     * Called with the response text the limiter hands back. On "000", city, brand, state and
     * tokenId must all be present; a missing one throws JSONException, and the caller gets the
     * default error instead of a user.
     */
    final void handleLoginResponse(boolean forceRelogin, String keyword, String response,
            ErrorBean errorBean, ResultCallback<UserInfoBean> callback) {
        // 构造 UserInfoBean实例
        UserInfoBean userInfoBean = new UserInfoBean();
        try {
            JSONObject object = new JSONObject(response);
            String resultCode = object.getString("result");
            String message = object.getString("desc");
            // 登录成功
            if ("000".equals(resultCode)) {
                // 设置 城市名称
                String city = object.getString("city");
                userInfoBean.setNumberAscription(city);
                // 设置品牌
                String brand = object.getString("brand");
                userInfoBean.setCardtype(brand);
                // 设置用户状态
                String userState = object.getString("state");
                userInfoBean.setNumberStatus(userState);
                userInfoBean.setToken(object.getString("tokenId"));
                // Left fare is not part of this response, so it starts empty.
                userInfoBean.setLeftFare("");
                callback.onSuccess(userInfoBean);
            } else if ("010".equals(resultCode)) {
                // 登录失败
                if (!forceRelogin) {
                    // 如果forceReLogin为false,不会再调登录了
                    callback.onError(errorBean);
                    return;
                }

                // Reached only when forceRelogin is true; LoginUserReloginCallback retries with
                // false, so a repeated "010" ends in an error rather than another session check.
                new LoginSessionDao().checkSession(new LoginUserReloginCallback(this, keyword,
                        callback, errorBean));
            } else // 其他情况
            {
                // 检测识别码
                if (object.has("identifyingCodeUrl")) {
                    // A verification-code URL is forwarded when present and otherwise set to
                    // empty, so this branch always assigns the field.
                    String identifyingCodeUrl = object.getString("identifyingCodeUrl");
                    errorBean.identifyingCodeUrl = identifyingCodeUrl;
                }else{
                    errorBean.identifyingCodeUrl = "";
                }
                
                errorBean.message = message;
                errorBean.code = resultCode;
                callback.onError(errorBean);
            }
        } catch (JSONException e) {
            // 解析出错
            callback.onError(errorBean);
            return;
        }
    }

    /**
     * 验证登录<br>
     * 校验用户是否登录<br>
     * 
     * @param forceRelogin
     * @param keyword
     * @param callback
     */
    public void verifyLogin(boolean forceRelogin, String keyword, ResultCallback<String> callback) {
        ErrorBean errorBean = new ErrorBean();
        // Same default-message pattern as loadLoginUser, but handleVerifyResponse copies only desc
        // on other codes and does not assign code.
        errorBean.message = "加载失败,请稍候再试!";

        Response.Listener<String> listener = new LoginVerifyResponseListener(this, forceRelogin,
                keyword, callback, errorBean);

        Response.ErrorListener errorListener = new ErrorRetryListener(this, forceRelogin, keyword, callback,
                errorBean);

        // Uses its own service code, separate from loadLoginUser's, both here and in
        // LoginVerifyResponseListener's guardCall.
        repeatCallLimiter.recordCall("GMCCAPP_000_000_001_002");

        String url = AppConstants.buildServiceUrl("GMCCAPP_000_000_001_002", "login/");

        BodyRequest3 request = new BodyRequest3(this, daoName, Request.Method.POST, url, listener,
                errorListener, keyword);

        requestQueue.add(request);
    }

    /**
     * requestBody receives the keyword from LoginVerifyLoadCallback and is handed to RetryListener
     * for the retry after a session check. On "000", the callback gets the server's desc text as
     * its result.
     */
    final void handleVerifyResponse(boolean forceRelogin, String requestBody, String response,
            ErrorBean errorBean, ResultCallback<String> callback) {

        try {
            JSONObject object = new JSONObject(response);
            String resultCode = object.getString("result");
            String message = object.getString("desc");
            if (TextUtils.equals("000", resultCode)) {
                // 已登录
                callback.onSuccess(message);
            } else if (TextUtils.equals("010", resultCode)) {
                // 未登录
                if (!forceRelogin) {
                    // 如果forceReLogin为false,不会再调登录了
                    callback.onError(errorBean);
                    return;
                }

                // As in the login flow, this runs only when forceRelogin is true.
                new LoginSessionDao().checkSession(new RetryListener(this, requestBody, callback,
                        errorBean));
            } else {
                errorBean.message = message;
                callback.onError(errorBean);
            }
        } catch (JSONException e) {
            // 解析出错
            callback.onError(errorBean);
            return;
        }
    }

    @Override
    public void clear() {

        // Both login and verify requests carry daoName, so this cancels pending requests of both
        // kinds.
        requestQueue.cancelAll(daoName);
        if (GmcchhApplication.getInstance().getKeywordList().contains(daoName)) {
            GmcchhApplication.getInstance().getKeywordList().remove(daoName);
        }
        UserInfoBean userInfo = GmcchhApplication.getInstance().getUserInfo();
        int curState = userInfo.mLoginStates;
        boolean isLogined = userInfo.isLogined();
        // A login state of 1 with isLogined false counts as a failed login and is reset to -1; any
        // other combination is left unchanged.
        if (curState == 1 && !isLogined) {
            // 登录失败,则重置,以便用户重新调用登录
            userInfo.mLoginStates = -1;
        }
    }
}
