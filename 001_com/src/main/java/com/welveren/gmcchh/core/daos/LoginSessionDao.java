/*
 * Renews the server session in the background and turns the reply into stored login state.
 * checkSession keeps the listener on the dao and starts a SessionTask. The task posts device
 * details while holding a global lock, then on the main thread hands the decoded reply to the
 * repeat-call limiter with a SessionTaskCallback. That callback either starts another SessionTask
 * or runs parseLogin, which updates the application's session, preferences and user info or
 * broadcasts a version update, and then calls the listener's onRetry or onFail.
 */
package com.welveren.gmcchh.core.daos;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.beans.VersionUpdateBean;
import com.welveren.mobile.util.AppIdHelper;
import com.welveren.mobile.util.ChannelUtils;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.SharedPrefsUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.HttpClientUtil;
import codec.ResponseDecoder;

public class LoginSessionDao extends BaseDao {
    private static final String TAG = LogUtils.getTagFor(LoginSessionDao.class);
    /**
     * Shared by every task started from this instance: a later checkSession on the same dao
     * replaces it, and any task still running then reports to the new listener.
     */
    SessionCallback callback;

    /**
     * The listener is stored before the task starts because the result path reads it from this dao
     * rather than receiving it.
     */
    @SuppressLint({ "InlinedApi", "NewApi" })
    public void checkSession(SessionCallback listener) {
        this.callback = listener;
        // From API 12 the task goes to the thread pool so it is not queued behind other tasks on
        // the default serial executor; older versions use plain execute.
        if (Build.VERSION.SDK_INT > 11) {
            new SessionTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        } else {
            new SessionTask().execute();
        }
    }

    @Override
    public void clear() {
    }

    /**
     * Returns true whenever result is "000", even if the nested login fields are incomplete, and
     * false for any other result, for text that is not JSON, or when result is missing. APPMD5 is
     * stored whatever the result value, so side effects happen on both outcomes.
     */
    boolean parseLogin(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String result = jsonObject.getString("result");
            // isNull is true both when the key is absent and when it holds JSON null, so either
            // case skips setAccount.
            if (!jsonObject.isNull("APPMD5")) {
                String appmd5 = jsonObject.getString("APPMD5");
                GmcchhApplication.getInstance().setAccount(appmd5);
            }
            if ("000".equals(result)) {
                String userId = jsonObject.getString("sessionId");
                String loginName = jsonObject.getString("sessionKey");
                GmcchhApplication.getInstance().setSessionId(userId);
                GmcchhApplication.getInstance().setLoginName(loginName);
                // A missing login field is caught by the inner handler: the session values set
                // above are kept, preferences written before the failing read stay written, and
                // the method still returns true.
                try {
                    if (jsonObject.getString("isLogined").equals("0")) {//登录成功
                        String number = jsonObject.getString("mobileNumber");
                        String numberBrand = jsonObject.getString("city");
                        String carType = jsonObject.getString("brand");

                        SharedPrefsUtil.saveString(GmcchhApplication.getInstance().getApplicationContext(), "login_user_number_city", numberBrand);
                        SharedPrefsUtil.saveString(GmcchhApplication.getInstance().getApplicationContext(), "login_user_card_type", carType);
                        SharedPrefsUtil.saveBoolean(GmcchhApplication.getInstance().getApplicationContext(), "login_success_state",
                                true);
                        SharedPrefsUtil.saveEncryptedString(GmcchhApplication.getInstance().getApplicationContext(), "login_success_user_number",
                                number);

                        UserInfoBean userInfoBean = new UserInfoBean();
                        userInfoBean.setNumber(number);
                        userInfoBean.setNumberAscription(numberBrand);
                        userInfoBean.setCardtype(carType);
                        GmcchhApplication.getInstance().setUserInfo(userInfoBean);
                        GmcchhApplication.getInstance().getUserInfo().mLoginStates = 0;
                        GmcchhApplication.getInstance().getUserInfo().setLoginType(2);
                        // The broadcast goes out only on the change from disabled to enabled, so
                        // renewing a session that is already enabled sends nothing.
                        if (!GmcchhApplication.getInstance().enabled) {
                            GmcchhApplication.getInstance().setEnabled(true);
                            Intent intent = new Intent("com.welveren.gmcchh.LOGIN_SUCCESS");
                            intent.putExtra("login_or_logout", true);
                            GmcchhApplication.getAppContext().sendBroadcast(intent);
                        }
                    } else {//未登陆
                        GmcchhApplication.getInstance().getUserInfo().mLoginStates = -1;
                        SharedPrefsUtil.saveBoolean(GmcchhApplication.getInstance().getApplicationContext(), "login_success_state",
                                false);
                        SharedPrefsUtil.saveEncryptedString(GmcchhApplication.getInstance().getApplicationContext(), "login_success_user_number",
                                "");
                        SharedPrefsUtil.saveObject(GmcchhApplication.getInstance().getApplicationContext(), "satisfaction_survey_popup_data_key", null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                // A version entry, if present, is parsed and broadcast with its bean before
                // returning false; a version value that does not parse as a JSON object ends in
                // the outer handler, so no broadcast is sent.
                if (!jsonObject.isNull("version")) {
                    VersionUpdateBean bean = parseVersion(new JSONObject(jsonObject.getString("version")));
                    Intent intent = new Intent("com.welveren.gmcchh.VERSION_UPDATE_RECIVER");
                    intent.putExtra("update_bean", bean);
                    GmcchhApplication.getAppContext().sendBroadcast(intent);
                }
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The four required reads come first; if any is missing or updateType is not an integer, the
     * JSONException is caught and the bean is returned with none of its fields set. The six
     * optional fields fall back to an empty string when absent.
     */
    private VersionUpdateBean parseVersion(JSONObject jsonObject) {
        VersionUpdateBean updateBean = new VersionUpdateBean();
        try {
            String version = jsonObject.getString("updateVersion");
            int updateType = jsonObject.getInt("updateType");
            String describe = jsonObject.getString("markdWords");
            String url = jsonObject.getString("appDownloadUrl");

            updateBean.url = url;
            updateBean.version = version;
            updateBean.name = describe;

            String promptType = jsonObject.optString("promptType");
            String title = jsonObject.optString("title");
            String closeButton = jsonObject.optString("closeButton");
            String updateButton = jsonObject.optString("updateButton");
            String image = jsonObject.optString("image");
            String place = jsonObject.optString("place");

            updateBean.promptType = promptType;
            updateBean.title = title;
            updateBean.closeButton = closeButton;
            updateBean.updateButton = updateButton;
            updateBean.image = image;
            updateBean.place = place;

            // Example: updateType 2 sets isForce true, 1 sets it false, and any other number such
            // as 3 leaves isForce at the bean's default.
            switch (updateType) {
                case 1://普通升级
                    updateBean.isForce = false;
                    break;
                case 2://强制升级
                    updateBean.isForce = true;
                    break;
                default:
                    break;
            }
            updateBean.name = describe;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return updateBean;
    }

    /**
     * SessionTaskCallback.onFailure calls exactly one of these each time it runs: onRetry when the
     * session was renewed by this or another task, onFail otherwise.
     */
    public interface SessionCallback {
        void onRetry();

        void onFail();
    }

    /**
     * One renewal attempt; an AsyncTask can execute only once, which is why a repeat creates a new
     * SessionTask instead of reusing this one.
     */
    class SessionTask extends AsyncTask<Void, Void, String> {
        private final int ACTION_RETRY = 0;
        private final int ACTION_FAIL = 1;
        /**
         * Returned instead of a server reply when another task renewed the session first;
         * SessionTaskCallback compares against the same literal.
         */
        private final String sessionSavedFlag = "session_is_save";
        final LoginSessionDao outer = LoginSessionDao.this;

        @Override
        protected String doInBackground(Void... params) {
            // Read before taking the lock, so a renewal finished by another task while this one
            // waited shows up as a changed id inside the block.
            String beforeLoginName = GmcchhApplication.getInstance().getSessionId();
            // Tasks synchronizing on GmcchhApplication.LOCK run this block one at a time, so only
            // the first waiting task posts and the others see the new id.
            synchronized (GmcchhApplication.LOCK) {
                // another caller already renewed the session while this one waited
                if (!beforeLoginName.equals(GmcchhApplication.getInstance().getSessionId())) {
                    return sessionSavedFlag;
                }
                HashMap<String, Object> param = new HashMap<String, Object>();
                param.put("equipmentNo", DeviceInfo.getDeviceId3(GmcchhApplication.getAppContext()));
                param.put("mobileSystem", "Android");
                param.put("mobileType", Build.MODEL);
                param.put("mobileView", GmcchhApplication.getInstance().getScreenSize());
                param.put("appVersion", DeviceInfo.getAppVersionName(GmcchhApplication.getAppContext()));
                param.put("channelId", ChannelUtils.readChannelFromApk(GmcchhApplication.getAppContext()));
                param.put("appId", AppIdHelper.getAppId(GmcchhApplication.getAppContext()));
                param.put("appUid", AppIdHelper.getAppUid(GmcchhApplication.getAppContext()));
                // The request runs synchronously on the background thread; the encoded body is
                // posted and the reply is decoded before being returned to onPostExecute.
                String body = CommonUtils.toJsonString(param);
                String url = AppConstants.buildServiceUrl("GMCCAPP_000_000_000_000", "login/");
                String response = HttpClientUtil.postXml(url,
                        ResponseDecoder.encode("", body));
                return ResponseDecoder.decode("", response);
            }
        }

        @Override
        protected void onPostExecute(String data) {
            handleResult(data);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Recorded on the main thread before doInBackground starts, so the call is registered
            // before handleResult passes the result to guardCall.
            repeatCallLimiter.recordCall("GMCCAPP_000_000_000_000");
        }

        /**
         * Runs on the main thread; the limiter chooses between SessionTaskCallback.onSuccess,
         * which starts a fresh task, and onFailure, which interprets data.
         */
        void handleResult(String data) {
            repeatCallLimiter.guardCall("GMCCAPP_000_000_000_000", data, new SessionTaskCallback(this));
        }
    }
}
