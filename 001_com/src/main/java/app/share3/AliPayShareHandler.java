/*
 * Shares an image or a web page through the Alipay share SDK. sendToAliPay rejects a null bean,
 * has initApi create the SDK handle on first use with the app id from keyInfo, then sendShare
 * checks that the client is installed and supports the API, builds a media message of the
 * requested kind and sends it. Each failure along the way is reported through the static callback.
 * The constructor overwrites that callback, so getCallback returns the one from the most recently
 * built handler. The app id is kept in a static field so other code can read it through getAppId.
 */
package app.share3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.APImageObject;
import com.alipay.share.sdk.openapi.APMediaMessage;
import com.alipay.share.sdk.openapi.APWebPageObject;
import com.alipay.share.sdk.openapi.IAPApi;
import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.welveren.bean.ParameterToAliPayBean;
import com.welveren.inter.KeyInformationInteface;

import app.util.ShareHandler;

public class AliPayShareHandler extends ShareHandlerBase {
    /**
     * Selects the image branch in sendShare; any other type value, not only TYPE_WEBPAGE, goes to
     * the web page branch.
     */
    public static final int TYPE_IMAGE = 1;

    public static final int TYPE_WEBPAGE = 2;

    /**
     * Static, so all instances share it and every construction replaces it.
     */
    private static ShareHandler uiCallback;

    /**
     * Stays empty until initApi first runs, then holds the id read from keyInfo.
     */
    public static String appId="";

    /**
     * Created once by initApi and reused, so later shares keep the Activity and app id from the
     * first call.
     */
    private IAPApi api;
    
    private KeyInformationInteface keyInfo;

    public AliPayShareHandler(ShareHandler callback,KeyInformationInteface keyInfo) {
        uiCallback = callback;
        this.keyInfo=keyInfo;
    }

    @Override
    public void sendToAliPay(final int type, final ParameterToAliPayBean shareBean, final boolean isTimeLine) {
        if (shareBean == null) {
            uiCallback.notifyContent("分享失败");
        } else {
            // initApi must run before sendShare, because sendShare dereferences api without a null
            // check.
            initApi(shareBean);
            sendShare(type, shareBean, isTimeLine);
        }
    }

    /**
     * Create API.
     * 
     * @param shareBean
     *            The share bean
     */
    private void initApi(final ParameterToAliPayBean shareBean) {
        // Only the first call reads the app id, so a change in keyInfo after that has no effect on
        // this instance.
        if (api == null) {
        	appId=keyInfo.getAliPayAppID();
            api = APAPIFactory.createZFBApi(shareBean.getActivity(), appId, false);
        }
    }

    private void sendShare(final int type, final ParameterToAliPayBean shareBean, final boolean isTimeLine) {
        // check ability
        if (!api.isZFBAppInstalled()) {
            uiCallback.notifyContent("您还没有安装支付宝客户端，无法分享。");
        } else if (!api.isZFBSupportAPI()) {
            uiCallback.notifyContent("您支付宝版本不支持支付宝分享，分享失败。");
        } else {

            // build the request
            APMediaMessage msg = new APMediaMessage();
            SendMessageToZFB.Req req = new SendMessageToZFB.Req();

            // build specified media
            if (type == TYPE_IMAGE) {
                APImageObject img = new APImageObject();
                String localPath = shareBean.getShareImageLocalPath();
                // A local path takes priority over any URL; if the file cannot be decoded, the
                // path itself is handed to the SDK instead of failing.
                if (!TextUtils.isEmpty(localPath)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(localPath);
                    if (bitmap == null) {
                        img.imagePath = localPath;
                    } else {
                        img = new APImageObject(bitmap);
                        bitmap.recycle();
                        bitmap = null;
                    }
                } else {
                    // With no local path, the image URL comes from getShareWebUrl; if that is
                    // empty too, the share stops with a failure notice.
                    String imageUrl = shareBean.getShareWebUrl();
                    if (!TextUtils.isEmpty(imageUrl)) {
                        img.imageUrl = imageUrl;
                    } else {
                        uiCallback.notifyContent("分享失败");
                        return;
                    }
                }

                msg.mediaObject = img;

                // build transaction
                req.transaction = buildTransaction("image");
            } else {
                APWebPageObject url = new APWebPageObject();
                // The page link comes from getShareImageWebUrl, while the thumbnail URL below
                // comes from getShareWebUrl; a title, a description and one thumbnail source are
                // all required.
                String pageUrl = shareBean.getShareImageWebUrl();
                if (!TextUtils.isEmpty(pageUrl)) {
                    url.webpageUrl = pageUrl;
                } else {
                    uiCallback.notifyContent("分享失败");
                    return;
                }

                // title
                String title = shareBean.getShareTitle();
                if (TextUtils.isEmpty(title)) {
                    uiCallback.notifyContent("分享失败");
                    return;
                }

                // description
                String description = shareBean.getShareContent();
                if (TextUtils.isEmpty(description)) {
                    uiCallback.notifyContent("分享失败");
                    return;
                }
                // thumb
                String thumbUrl = shareBean.getShareWebUrl();
                Bitmap bitmap = shareBean.getShareImage();
                // A bitmap thumbnail is preferred, and the thumbnail URL is only used when the
                // bean has no bitmap.
                if (bitmap == null && TextUtils.isEmpty(thumbUrl)) {
                    uiCallback.notifyContent("分享失败");
                    return;
                }
                msg.mediaObject = url;
                msg.title = title;
                msg.description = description;
                if (bitmap != null) {
                    msg.setThumbImage(bitmap);
                    bitmap.recycle();
                    bitmap = null;
                } else {
                    msg.thumbUrl = thumbUrl;
                }

                // build transaction
                req.transaction = buildTransaction("webpage");
            }

            // build request
            req.message = msg;
            // isTimeLine true sends scene 1, false sends scene 0.
            req.scene = isTimeLine ? 1 : 0;

            // send
            api.sendReq(req);
        }
    }

    /**
     * Appends the current time in milliseconds to the kind, so "image" at time 1000 gives
     * "image1000"; a null kind gives the time alone, and two calls in the same millisecond give
     * equal ids.
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    public static ShareHandler getCallback() {
        return uiCallback;
    }
    
    public static String getAppId(){
    	return appId;
    }
    
}
