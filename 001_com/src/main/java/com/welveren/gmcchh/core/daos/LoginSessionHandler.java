/*
 * Turns a session response into a SessionBean with fastjson and copies its fields into the
 * GmcchhApplication singleton. Login state is also persisted to shared preferences. A "0" login
 * flag stores the user's city, card type and number and marks the session logged in. The
 * login-success broadcast goes out only when the application is not yet enabled. Any other
 * non-empty flag clears the stored login data. handleVersionUpdate follows a separate path: it
 * maps a version JSON string onto a VersionUpdateBean and broadcasts it. Both broadcasts use the
 * application context held when the handler was built.
 */
package com.welveren.gmcchh.core.daos;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ForceVersionBean;
import com.welveren.gmcchh.core.beans.SessionBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.beans.VersionUpdateBean;
import app.base2.BaseRequester;
import app.cache.CachePolicy;
import com.welveren.mobile.util.SharedPrefsUtil;

import java.lang.ref.SoftReference;

/**
 * The handler acts as its own cache policy, and parse hands the requester a SessionBean rather
 * than raw text.
 */
public class LoginSessionHandler extends BaseRequester implements CachePolicy {

    /**
     * Held softly. Both broadcast paths check for a cleared reference and then skip sending
     * without any error.
     */
    private SoftReference<Context> contextRef;

    public LoginSessionHandler() {
        contextRef = new SoftReference<Context>(GmcchhApplication.getAppContext());
    }

    @Override
    public Object parse(String rawData) {
        return parseSession(rawData);
    }

    @Override
    public CachePolicy getCachePolicy() {
        return this;
    }

    @Override
    public String getSender() {
        return getClass().getSimpleName();
    }

    @Override
    public String getServiceName() {
        return "GMCCAPP_000_000_000_000";
    }

    @Override
    public int getType() {
        return 1;
    }

    public SessionBean parseSession(String rawData) {
        SessionBean sessionBean = null;
        sessionBean = JSONObject.parseObject(rawData, SessionBean.class);
        return sessionBean;
    }

    /**
     * A null bean is ignored. Each field is applied only when non-empty, so a field missing from
     * the response leaves the value set by an earlier session in place.
     */
    public void applySession(SessionBean sessionBean) {
        if (sessionBean == null) {
            return;
        }
        String APPMD5 = sessionBean.getAPPMD5();
        if (!TextUtils.isEmpty(APPMD5)) {
            GmcchhApplication.getInstance().setAccount(APPMD5);
        }
        String sessionID = sessionBean.getSessionId();
        if (!TextUtils.isEmpty(sessionID)) {
            GmcchhApplication.getInstance().setSessionId(sessionID);
        }

        // The session key is what ends up as the application's login name.
        String sessionKey = sessionBean.getSessionKey();
        if (!TextUtils.isEmpty(sessionKey)) {
            GmcchhApplication.getInstance().setLoginName(sessionKey);
        }

        // An empty or missing flag changes neither the in-memory login state nor the stored
        // preferences.
        String isLogined = sessionBean.getIsLogined();
        if (!TextUtils.isEmpty(isLogined)) {
            switch (isLogined) {
                // Only "0" counts as logged in; any other non-empty value, such as "1", takes the
                // default branch and clears the stored login.
                case "0":
                    // A new UserInfoBean replaces the old one, so city, brand or number missing
                    // from this response stay unset on it.
                    UserInfoBean userInfoBean = new UserInfoBean();

                    String m_city = sessionBean.getCity();
                    if (!TextUtils.isEmpty(m_city)) {
                        userInfoBean.setNumberAscription(m_city);
						// 存储用户号码城市
                        SharedPrefsUtil.saveString(GmcchhApplication.getInstance().getApplicationContext(),
                                "login_user_number_city", m_city);
                    }
                    String m_brand = sessionBean.getBrand();
                    if (!TextUtils.isEmpty(m_brand)) {
                        userInfoBean.setCardtype(m_brand);
						// 存储用户卡类型
                        SharedPrefsUtil.saveString(GmcchhApplication.getInstance().getApplicationContext(),
                                "login_user_card_type", m_brand);
                    }

					// 存储用户的登录状态
                    SharedPrefsUtil.saveBoolean(GmcchhApplication.getInstance().getApplicationContext(),
                            "login_success_state", true);

                    // Unlike city and card type, the number is written through the encrypted
                    // preference helper.
                    String userNumber = sessionBean.getMobileNumber();
                    if (!TextUtils.isEmpty(userNumber)) {
                        userInfoBean.setNumber(userNumber);
						// 用户号码
                        SharedPrefsUtil.saveEncryptedString(GmcchhApplication.getInstance().getApplicationContext(),
                                "login_success_user_number", userNumber);
                    }

                    // The bean must be set first, because the next line reads it back through
                    // getUserInfo to set its login state.
                    GmcchhApplication.getInstance().setUserInfo(userInfoBean);
                    GmcchhApplication.getInstance().getUserInfo().mLoginStates = 0;
                    // The enabled flag makes the broadcast fire only on the change from disabled
                    // to enabled; a second "0" session while enabled sends nothing.
                    if (!GmcchhApplication.getInstance().enabled) {
                        GmcchhApplication.getInstance().setEnabled(true);
                        Intent loginSuccess = new Intent("com.welveren.gmcchh.LOGIN_SUCCESS");
                        loginSuccess.putExtra("login_or_logout", true);
                        Context context = contextRef.get();
                        if (context != null) {
                            context.sendBroadcast(loginSuccess);
                        }
                    }

                    break;
                default:
                    // This branch works on whatever UserInfoBean is already set and does not reset
                    // the enabled flag. It blanks the stored number and clears the satisfaction
                    // survey popup data.
                    GmcchhApplication.getInstance().getUserInfo().mLoginStates = -1;
                    SharedPrefsUtil.saveBoolean(GmcchhApplication.getInstance().getApplicationContext(),
                            "login_success_state", false);
                    SharedPrefsUtil.saveEncryptedString(GmcchhApplication.getInstance().getApplicationContext(),
                            "login_success_user_number", "");
                    SharedPrefsUtil.saveObject(GmcchhApplication.getInstance().getApplicationContext(),
                            "satisfaction_survey_popup_data_key", null);
            }
        }
    }

    /**
     * The string is parsed twice. org.json first checks that "version" is present and not JSON
     * null, and only then is it mapped to a ForceVersionBean.
     */
    public void handleVersionUpdate(String forceVersionBeanStr) {
        if (TextUtils.isEmpty(forceVersionBeanStr)) {
            return;
        }
        try {
            org.json.JSONObject jobj = new org.json.JSONObject(forceVersionBeanStr);
            if (jobj.isNull("version")) {
                return;
            }
            ForceVersionBean forceVersionBean = JSONObject.parseObject(forceVersionBeanStr, ForceVersionBean.class);
            if (forceVersionBean != null) {
                VersionUpdateBean bean = new VersionUpdateBean();
                bean.url = forceVersionBean.getAppDownloadUrl();
                bean.version = forceVersionBean.getUpdateVersion();
                bean.name = forceVersionBean.getMarkdWords();
                bean.promptType = forceVersionBean.getPromptType();
                bean.title = forceVersionBean.getTitle();
                bean.closeButton = forceVersionBean.getCloseButton();
                bean.updateButton = forceVersionBean.getUpdateButton();
                bean.image = forceVersionBean.getImage();
                bean.place = forceVersionBean.getPlace();
                // "1" gives a non-forced update and "2" a forced one; any other value leaves
                // isForce at the bean's default.
                String updateType = forceVersionBean.getUpdateType();
                if (TextUtils.equals(updateType, "1")) {
                    bean.isForce = false;
                } else if (TextUtils.equals(updateType, "2")) {
                    bean.isForce = true;
                }
                Intent intent = new Intent("com.welveren.gmcchh.VERSION_UPDATE_RECIVER");
                intent.putExtra("update_bean", bean);
                Context context = contextRef.get();
                if (context != null) {
                    context.sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
