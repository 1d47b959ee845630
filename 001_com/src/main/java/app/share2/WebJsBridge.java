/*
 * Receives calls from page JavaScript and turns them into app actions: routing, full-screen and
 * header changes, SMS, login, broadcasts, cache reads and writes, and sharing. Work arriving on
 * JavaScript-interface threads is posted as messages to a BridgeHandler, so page callbacks, URL
 * loads and image-backed shares run on that handler's thread. Results reach the page as message 0,
 * which calls appCallback. prepareShare stores the promotion code and name that later routing,
 * analytics and getShareData read, so it must run before those calls can see them.
 */
package app.share2;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.ShareDao.ShareBean;
import com.welveren.gmcchh.newui.common.browser.data.entity.BiddingShareBean;
import com.welveren.gmcchh.newui.common.browser.data.entity.JSJsonBean;
import com.welveren.gmcchh.newui.common.browser.view.BrowserActvity;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ShareManager;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

import app.util.ShareHandler;
import app.webshare.ShareCallback;

import java.io.Serializable;
import java.util.HashMap;

/**
 * JS 通信桥
 */
public class WebJsBridge implements ShareCallback {
    /**
     * Browser activity that the helper classes also reach through this field to load URLs, show
     * popups and toasts, and start intents.
     */
    BrowserActvity activity;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    /**
     * Set to false by loadAndShare before the popup is shown and to true by DialogDismissListener;
     * ImageLoadListener shares only while it is false.
     */
    boolean dialogDismissed;
    /**
     * Service name from the last commonServer call, kept even when that call returns early; the
     * cache branch uses it as the cache policy and echoes it in its reply.
     */
    private String serviceName;
    @SuppressLint("HandlerLeak")
    private Handler handler = new BridgeHandler(this);
    /**
     * Passed to ShareManager.dispatchShare by ImageLoadListener and cleared in release.
     */
    ShareHandler shareCallback = new BridgeShareHandler(this);
    /**
     * Built by prepareShare and read back through getShareData; loadAndShare builds its own local
     * bean instead.
     */
    private ShareBean shareData;

    // 优化专享分享跳转信息
    private String promotionName, promotionCode;
    private CalnenixDCHandler analytics;

    public WebJsBridge(BrowserActvity mActivity) {
        activity = mActivity;
        analytics = CalnenixDCHandler.getInstance();
    }


    // 分享数据交给主线程，加载图片后再分享
    @JavascriptInterface
    public void shareBidding(int type, final String shareJson) {
        // If the whole payload equals a java.lang.Object method name such as toString, ignoring
        // case, nothing is posted; any other string goes to the handler as message 2 with type in
        // arg1. A null shareJson throws here.
        boolean navtiveMethod = false;
        String[] methodNames = {"getClass", "hashCode", "notify",
                "notifyAll", "equals", "toString", "wait"};
        for (String string : methodNames) {
            if (shareJson.equalsIgnoreCase(string)) {
                navtiveMethod = true;
                break;
            }
        }
        if (!navtiveMethod) {
            Message message = new Message();
            message.what = 2;
            message.arg1 = type;
            message.obj = shareJson;
            handler.sendMessage(message);
        }

    }

    @JavascriptInterface
    public void commonServer(final String data) {
        try {
            // Same Object-method name check as shareBidding; a match makes the call do nothing.
            boolean navtiveMethod = false;
            String[] methodNames = {"getClass", "hashCode", "notify",
                    "notifyAll", "equals", "toString", "wait"};
            for (String string : methodNames) {
                if (data.equalsIgnoreCase(string)) {
                    navtiveMethod = true;
                    break;
                }
            }
            if (!navtiveMethod) {
                // The payload is a JSON object whose servicename picks the branch and whose
                // reqData is itself a JSON string, parsed a second time below. A null parse
                // result, an empty reqData or unparsable text ends the call, the last through the
                // outer catch.
                JSJsonBean json = JSONObject.parseObject(data, JSJsonBean.class);
                if (json == null) {
                    return;
                }
                serviceName = json.getServicename();
                String reqDataStr = json.getReqData();
                if (TextUtils.isEmpty(reqDataStr)) {
                    return;
                }

                JSONObject reqData = JSON.parseObject(reqDataStr);
                if (reqData == null) {
                    return;
                }
                // Only the default branch's get operation replies to the page. A null servicename
                // throws in this switch and is swallowed by the outer catch.
                switch (serviceName) {
                    case "GMCCJS_000_000_000_000":
                        //通用操作调用接口

                        String operation = reqData.getString("operation");

                        IntentRouter.getInstance().openByFuncCode(activity, operation);

                        return;
                    case "GMCCJS_000_000_000_001":
                        //通用JS跳转
                        String itemCode = reqData.getString("code");
                        String id = reqData.getString("id");

                        Bundle bundle = new Bundle();// 基础跳转包裹项
                        bundle.putString("js_jump_func_code_key", itemCode);
                        bundle.putString("js_jump_func_id_key", id);

                        int type = -1;
                        switch (itemCode) {
                            case "GMCCAPP_001_009":
                                type = 0;
                                break;
                            case "GMCCAPP_001_041":
                                type = 1;
                                break;
                            case "GMCCAPP_001_019":
                                type = 2;
                                break;
                            default:
                                type = -1;
                                break;
                        }
                        // Extra object for the jump. Case 0 builds a map with requestCode 056 and
                        // the promotion name and code, but only when prepareShare has set both;
                        // case 2 passes Boolean true. Every other case, and case 0 without
                        // promotion data, falls back to the activity's own launch extra.
                        Serializable mPecialObject = null;
                        switch (type) {
                            case 0:
                                if (!TextUtils.isEmpty(promotionCode) && !TextUtils.isEmpty(promotionName)) {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("requestCode", "056");
                                    map.put("name", promotionName);
                                    map.put("code", promotionCode);
                                    mPecialObject = map;
                                    if (!TextUtils.isEmpty(promotionName)) {
                                        EmbedBean embed = new EmbedBean();
                                        embed.setTitle("人工客服");
                                        embed.setWtRhCgs("专属特惠-" + promotionName);
                                        analytics.embed(EmbedConstant.EMBED_TYPE_BUTTON, embed);
                                    }
                                }
                                break;
                            case 1:
                                mPecialObject = null;
                                break;
                            case 2:
                                mPecialObject = true;
                                break;
                            default:

                                break;
                        }
                        // Case 1 sets null explicitly, so it also takes this fallback, which may
                        // itself be null.
                        if (mPecialObject == null) {
                            mPecialObject = activity.getIntent().getSerializableExtra("jump_activity_by_func_code_params_key");
                        }

                        // 路由跳转
                        IntentRouter.getInstance().handleJsJump(activity, bundle, mPecialObject);
                        return;
                    case "GMCCJS_405_008_001_001":
                        //JS动态控制全屏显示

                        String isHandle = reqData.getString("isHandle");

                        // Only the string 0 turns full screen on; any other value, including a
                        // missing one, leaves the screen as it is.
                        if (TextUtils.equals(isHandle, "0")) {

                            activity.setFullScreen(true);
                        }

                        return;
                    case "GMCCJS_406_001_001_003":

                        prepareShare(reqData);
                        return;
                    case "GMCCJS_510_001_001_001":

                        shareFromJson(reqData);

                        return;
                    case "GMCCJS_307_002_001_001":
                        //发送短信

                        String mobile = reqData.getString("receiver");

                        String content = reqData.getString("command");

                        sendSms(mobile, content);

                        return;
                    case "GMCCJS_410_007_001_001":
                        //JS关闭浏览器界面

                        activity.finish();
                        return;
                    case "GMCCJS_311_000_000_001":
                        //调起登录
                        String callbakcUrl = reqData.getString("callbakcUrl");
                        Intent intent = new Intent("com.welveren.gmcchh.LOGIN");
                        IntentRouter.getInstance().startGuardedIntent(activity, intent, false);
                        return;
                    case "GMCCJS_410_004_001_001":
                        // 隐藏apptitle栏

                        if (!GmcchhApplication.getInstance().getUserInfo().isAuthentication()) {

                            activity.hideHeader();
                        }
                        return;
                    case "GMCCJS_406_001_001_001":
                        // 收藏取消收藏JS调用

                        EmbedBean embedBean = new EmbedBean();
                        embedBean.setTitle("收藏");
                        embedBean.setWtPagTitle("专属特惠-" + promotionName);
                        analytics.embed(EmbedConstant.EMBED_TYPE_BUTTON, embedBean);

                        String operation_s = reqData.getString("operation");
                        String code_ = reqData.getString("code");//code_字段未使用

                        Intent intent_s = new Intent();
                        // A null operation throws here and ends in the outer catch; values other
                        // than 3 and 4 reach sendBroadcast with no action set.
                        switch (operation_s) {
                            case "4":
                                intent_s.setAction("exclusive_special_optimization_cancal_collect_key");
                                break;
                            case "3":
                                intent_s.setAction("exclusive_special_optimization_collect_key");
                                break;
                            default:

                                break;
                        }
                        activity.sendBroadcast(intent_s);

                        return;


                    default:
                        // 缓存数据处理

                        String cacheKey = reqData.getString("param");
                        String cacheOperation = reqData.getString("operation");
                        String value = reqData.getString("data");
                        if (TextUtils.isEmpty(cacheOperation)
                                || TextUtils.isEmpty(serviceName)) {
                            return;
                        }
                        // add user number
                        UserInfoBean userInfo = GmcchhApplication.getInstance()
                                .getUserInfo();
                        // Appends the user's number so entries are kept per user; for example
                        // param offers and number 123 give the key offers123. Without user info
                        // the bare param is the key.
                        if (userInfo != null) {
                            cacheKey += userInfo.getNumber();
                        }
                        if (TextUtils.equals("get", cacheOperation)) {
                            String response = CacheManager.getInstance()
                                    .getValueByPolicy(cacheKey, serviceName);
                            // An empty cache value becomes two quote characters so the reply is
                            // still valid JSON; a stored value is inserted as-is and must already
                            // be JSON text.
                            if (TextUtils.isEmpty(response)) {
                                response = "\"\"";
                            }
                            StringBuilder builder = new StringBuilder();
                            // Example reply for servicename S and cached value "x":
                            // {"servicename":"S","respData":{"data":"x"}}, handed to appCallback
                            // through message 0 after quoteJs escaping.
                            builder.append("{").append("\"servicename\":\"")
                                    .append(serviceName).append("\",")
                                    .append("\"respData\":").append("{")
                                    .append("\"data\":").append(response)
                                    .append("}").append("}");
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = builder.toString();
                            handler.sendMessage(msg);
                            return;
                        }
                        // Set stores the raw data value under the same key and policy; operations
                        // other than get and set do nothing.
                        if (TextUtils.equals("set", cacheOperation)) {
                            CacheManager.getInstance().saveValue(cacheKey,
                                    serviceName, value);
                        }


                }
            }
        } catch (Exception e) {
            // Every failure in this method, including parse errors and null dereferences, is
            // printed and dropped, and the page gets no reply.
            e.printStackTrace();
        }

    }

    /**
     * Shares right away without loading a picture first. Empty title, description and URL fall
     * back to fixed defaults and an empty picture to the empty string, and this bridge is passed
     * as the callback whose onShareResult reports to the page.
     */
    private void shareFromJson(JSONObject reqData) {
        if (reqData != null) {
            String shareTitle = reqData.getString("shareTitle");
            String shareDesc = reqData.getString("shareDesc");
            String sharePic = reqData.getString("sharePic");
            String shareUrl = reqData.getString("shareUrl");
            String alertTitle = reqData.getString("alertTitle");

            ShareBean shareBean = new ShareBean();
            shareBean.sharePopupTitle = alertTitle;
            shareBean.title = TextUtils.isEmpty(shareTitle) ? "示例应用" : shareTitle;
            shareBean.description = TextUtils.isEmpty(shareDesc) ? "更多优惠详情，戳我！戳我！戳我！" : shareDesc;
            shareBean.url = TextUtils.isEmpty(shareUrl) ? "http://mobile.example/xy" : shareUrl;
            shareBean.picture = TextUtils.isEmpty(sharePic) ? "" : sharePic;

            shareBean.montageStr = "";
            ShareManager.getInstance().shareWithCallback(this,
                    activity, shareBean);

        }
    }

    /**
     * Builds an ACTION_SENDTO intent on an smsto: URI for the number, with content in the sms_body
     * extra, and starts it from the activity.
     */
    private void sendSms(String mobile, String content) {

        Uri smsToUri = Uri.parse("smsto:" + mobile);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", content);
        activity.startActivity(intent);
    }

    /**
     * Stores promotionCode and promotionName for later routing, tracking and collect events,
     * records a new-screen analytics event, and builds shareData; nothing is shared here.
     */
    private void prepareShare(JSONObject reqData) {
        if (reqData != null) {
            String shareUrl = reqData.getString("shareUrl");
            String shareDesc = reqData.getString("shareDesc");
            String sharePic = reqData.getString("sharePic");
            String title = reqData.getString("shareTitle");
            promotionCode = reqData.getString("code");
            promotionName = reqData.getString("name");

            EmbedBean bean = new EmbedBean();
            bean.setTitle("专属特惠-" + promotionName);
            CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_NEW_SCREEN, bean);

            shareData = new ShareBean();
            shareData.url = shareUrl;
            shareData.picture = sharePic;
            shareData.description = TextUtils.isEmpty(shareDesc) ? "更多优惠详情，戳我！戳我！戳我！" : shareDesc;
            // Title order: shareTitle, then the activity's header title, then the empty string.
            shareData.title = TextUtils.isEmpty(title) ? TextUtils
                    .isEmpty(activity.getHeaderTitle()) ? "" : activity.getHeaderTitle() : title;

        }
    }

    /**
     * Runs on the handler thread for message 2. The payload becomes a ShareBean whose description
     * reuses the share title and whose picture is the image URL. The popup is then shown, and
     * ImageLoadListener finishes or abandons the share once the picture load ends.
     */
    void loadAndShare(final int type, final String responseShareBean) {
        BiddingShareBean shareBean = JSON.parseObject(responseShareBean,
                BiddingShareBean.class);

        if (shareBean == null) {
            activity.showToast("分享失败");
            return;
        }

        final ShareBean shareData = new ShareBean();
        shareData.title = shareBean.getShareTitle();
        shareData.url = shareBean.getShareUrl();
        shareData.description = shareBean.getShareTitle();
        shareData.picture = shareBean.getImgUrl();
        shareData.montageStr = " ";


        // Reset before the popup is shown so a dismissal from an earlier share cannot suppress
        // this one.
        dialogDismissed = false;
        activity.showPopupWindow(new DialogDismissListener(this));

        imageLoader = ImageLoader.getInstance();
        // Images are cached on disk and scaled exactly; the loader and options are fetched and
        // rebuilt on every call.
        imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
                .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true).build();

        imageLoader.loadImage(shareData.picture, imageOptions, new ImageLoadListener(this, type, shareData));

    }


    /**
     * Null until prepareShare has run.
     */
    public ShareBean getShareData() {
        return shareData;
    }

    public String getServiceName() {
        return serviceName;
    }

    /**
     * Builds the reply by plain concatenation; for example result 1, desc ok and platform p give
     * {"result":"1","desc":"ok", "sharePlatform":"p"}. It is sent as message 0 so appCallback runs
     * on the handler thread.
     */
    @Override
    public void onShareResult(String result, String desc, String platform) {
        Message msg = new Message();
        msg.what = 0;
        StringBuilder builder = new StringBuilder();
        builder.append("{").append("\"result\":\"").append(result)
                .append("\",").append("\"desc\":\"").append(desc)
                .append("\", ").append("\"sharePlatform\"").append(":\"")
                .append(platform).append("\"").append("}");
        msg.obj = builder.toString();
        handler.sendMessage(msg);
    }

    @Override
    public void release() {

        if (shareCallback != null)
            shareCallback.removeCallbacksAndMessages(null);

        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }


    /**
     * Records a share button event tagged with the promotion name; without a name from
     * prepareShare nothing is recorded.
     */
    public void trackShare() {

        if (!TextUtils.isEmpty(promotionName)) {
            EmbedBean embedBean = new EmbedBean();
            embedBean.setTitle("分享");
            embedBean.setWtPagTitle("专属特惠-" + promotionName);
            analytics.embed(EmbedConstant.EMBED_TYPE_BUTTON, embedBean);
        }
    }

    /**
     * Same as trackShare, but for the mailbox button.
     */
    public void trackMailbox() {

        if (!TextUtils.isEmpty(promotionName)) {
            EmbedBean embedBean = new EmbedBean();
            embedBean.setTitle("信箱");
            embedBean.setWtPagTitle("专属特惠-" + promotionName);
            analytics.embed(EmbedConstant.EMBED_TYPE_BUTTON, embedBean);
        }
    }

}
