/*
 * Fetches share content (url, picture, texts) for a cache key, answering from the
 * "command_share_info" cache when allowed and otherwise from a POST to its service code.
 * parseShareResponse is used for cached text; it reads the result code, fills a ShareBean, writes
 * the raw response back to the cache and reports through the callback, returning whether it
 * succeeded. The network request's listeners share the same errorBean as that parse. clear cancels
 * requests tagged TAG.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

/**
 * 请求分享内容Dao类
 */
public class ShareDao extends BaseDao {
    private static final String DAO_NAME = LogUtils.getTagFor(ShareDao.class);

    /**
     * 请求分享内容
     *
     * @param forceLoad  会话失效时是否校验会话后重试
     * @param refreshing 是否跳过缓存直接请求
     * @param cacheKey   缓存key
     * @param callback   结果回调
     */
    public void loadShareInfo(final boolean forceLoad, final boolean refreshing, final String cacheKey, final ResultCallback<ShareBean> callback) {
        // 这里，从缓存里取
        final ErrorBean errorBean = new ErrorBean();
        // A cached payload ends the load only when parseShareResponse accepts it. A bad or
        // non-success cached payload has already reported onError, and the network request still
        // follows, so the callback can fire twice.
        if (!refreshing) {
            String content = CacheManager.getInstance().getValue(cacheKey, "command_share_info", false);
            if (!TextUtils.isEmpty(content) && parseShareResponse(forceLoad, refreshing, cacheKey, content, errorBean, callback)) {
                return;
            }
        } else {
            CacheManager.getInstance().deleteByCommandAndKey("command_ad_list", cacheKey);
        }
        // The limiter records the service code before the request is queued; both listeners get
        // the same errorBean.
        repeatCallLimiter.recordCall("GMCCAPP_307_003_001_001");
        final ShareBodyRequest request = new ShareBodyRequest(this, TAG, Request.Method.POST, AppConstants.buildServiceUrl("GMCCAPP_307_003_001_001", "local/"),
                new ShareSuccessListener(this, forceLoad, refreshing, cacheKey, callback, errorBean),
                new ShareErrorListener(this, forceLoad, refreshing, cacheKey, callback, errorBean), cacheKey);
        RequestManager.addRequest(request);
    }

    /**
     * 解析服务端返回的内容
     *
     * @param forceLoad  会话失效时是否校验会话后重试
     * @param refreshing 是否跳过缓存直接请求
     * @param cacheKey   缓存key
     * @param response   服务端响应
     * @param errorBean  错误信息对象
     * @param callback   回调
     */
    final boolean parseShareResponse(final boolean forceLoad, final boolean refreshing, final String cacheKey, final String response, final ErrorBean errorBean, final ResultCallback<ShareBean> callback) {
        // success stays false on every path except "000", so a cached payload must be a full
        // success to be used.
        boolean success = false;
        final ShareBean bean = new ShareBean();
        try {
            final JSONObject jsonObject = new JSONObject(response);
            final String result = jsonObject.getString("result");
            final String desc = jsonObject.getString("desc");
            if ("000".equals(result)) {
                // optString gives an empty value for missing fields instead of failing, so only
                // result and desc are mandatory.
                bean.url = jsonObject.optString("url");
                bean.picture = jsonObject.optString("picture");
                bean.description = jsonObject.optString("description");
                bean.title = jsonObject.optString("title");
                bean.sharePopupTitle = jsonObject.optString("sharePopupTitle");
                success = true;
                // Saving on success also re-saves a payload that came from the cache.
                CacheManager.getInstance().saveValue(cacheKey, "command_share_info", response);
                callback.onSuccess(bean);
            } else if ("010".equals(result)) {
                // With forceLoad false, the session error is reported directly; otherwise
                // ShareAuthCallback handles the outcome of the session check.
                if (!forceLoad) {
                    callback.onError(errorBean);
                } else {
                    // 会话异常，校验会话后重试
                    new LoginSessionDao().checkSession(new ShareAuthCallback(this, refreshing, cacheKey, callback, errorBean));
                    success = false;
                }
            } else {
                errorBean.message = desc;
                callback.onError(errorBean);
                success = false;
            }
        } catch (JSONException e) {
            callback.onError(errorBean);
        }
        return success;
    }

    /**
     * 取消本Dao发起的请求
     */
    @Override
    public void clear() {
        RequestManager.cancelAll(TAG);
        if (GmcchhApplication.getInstance().getKeywordList().contains(TAG)) {
            GmcchhApplication.getInstance().getKeywordList().remove(TAG);
        }
    }

    /**
     * 分享信息对象
     */
    public static class ShareBean implements Serializable {

        /**
         * smsContent, montageStr, shareImageLocalPath and isNoShowDownload are not filled by
         * parseShareResponse, and toString prints only some of the fields.
         */
        private static final long serialVersionUID = 1L;
        public String url;
        public String picture;
        public String description;
        public String title;
        public String sharePopupTitle;
        public String smsContent;
        public String montageStr;
        public String shareImageLocalPath;
        public boolean isNoShowDownload;

        @Override
        public String toString() {
            return "[url==>" + url + "\npicture==>" + picture + "\ndescription==>" + description + "\ntitle==" + title + "\nmontageStr===>" + montageStr + ",\nisNoShowDownload===>" + isNoShowDownload + "]";
        }
    }

    /**
     * Declared after its use, which is fine because a static final String literal is a
     * compile-time constant.
     */
    private static final String TAG = "ShareDao";

}
