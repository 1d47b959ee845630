/*
 * Queries the version update service with a tagged POST and maps its version object into a
 * VersionUpdateBean. loadVersionUpdate records the call with the repeat-call limiter and attaches
 * VersionUpdateListener and VersionUpdateErrorListener, which share the caller's flag, key,
 * callback and one ErrorBean. parseVersionUpdate turns reply text into a bean, and clear cancels
 * requests tagged VersionUpdateMigrationDao and removes that tag from the keyword list.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.VersionUpdateBean;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

/**
 * <b>迁转专用版本根据更新</b>
 *
 */
public class VersionUpdateDao extends BaseDao {

    private static final String tag = LogUtils.getTagFor(VersionUpdateDao.class);
    private static final String daoName = "VersionUpdateMigrationDao";

    /**
     * 迁转专用版本更新
     *
     * @param resultCallback   回调
     */
    public void loadVersionUpdate(boolean loadCache, String cacheKey, ResultCallback<VersionUpdateBean> resultCallback) {
        ErrorBean errorBean = new ErrorBean();
        errorBean.message = "加载失败,请稍候再试!";

        String url = AppConstants.buildServiceUrl("GMCCAPP_403_009_001_001", "local/");
        String serviceId = "GMCCAPP_403_009_001_001";
        repeatCallLimiter.recordCall(serviceId);
        Response.Listener<String> responseListener = new VersionUpdateListener(this, loadCache, cacheKey, resultCallback, errorBean);
        // cacheKey is sent as the request body through the DAO's encodeBody.
        VersionUpdateRequest request = new VersionUpdateRequest(this, daoName, Request.Method.POST, url, responseListener,
                new VersionUpdateErrorListener(this, loadCache, cacheKey, resultCallback, errorBean),
                cacheKey);
        requestQueue.add(request);
    }



    /**
     * Never returns null: on a JSON error the bean keeps whatever was set before the failing read
     * and the stack trace is printed.
     */
    final VersionUpdateBean parseVersionUpdate(String jsonStr) {
        VersionUpdateBean versionUpdateBean = new VersionUpdateBean();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // version and its four required fields use getString or getInt, so any missing one
            // aborts parsing before the prompt fields are read.
            JSONObject version= jsonObject.getJSONObject("version");
            String updateVersion=version.getString("updateVersion");
            int updateType=version.getInt("updateType");
            String markdWords=version.getString("markdWords");
            String appDownloadUrl=version.getString("appDownloadUrl");


            // markdWords goes into name, appDownloadUrl into url and updateVersion into version.
            versionUpdateBean.url=appDownloadUrl;
            versionUpdateBean.version=updateVersion;
            versionUpdateBean.name=markdWords;

            // The prompt fields are optional; optString leaves an empty string when a key is
            // absent.
            String promptType = version.optString("promptType");
            String title = version.optString("title");
            String closeButton = version.optString("closeButton");
            String updateButton = version.optString("updateButton");
            String image = version.optString("image");
            String place = version.optString("place");

            versionUpdateBean.promptType = promptType;
            versionUpdateBean.title = title;
            versionUpdateBean.closeButton = closeButton;
            versionUpdateBean.updateButton = updateButton;
            versionUpdateBean.image = image;
            versionUpdateBean.place = place;

            // updateType 1 sets isForce false and 2 sets it true; any other value leaves isForce
            // at its initial value, so 3 changes nothing.
            switch (updateType) {
                case 1:
                    versionUpdateBean.isForce = false;
                    break;
                case 2:
                    versionUpdateBean.isForce = true;
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return versionUpdateBean;
    }


    @Override
    public void clear() {
        requestQueue.cancelAll(daoName);
        if(GmcchhApplication.getInstance().getKeywordList().contains(daoName)){
            GmcchhApplication.getInstance().getKeywordList().remove(daoName);
        }
    }
}
