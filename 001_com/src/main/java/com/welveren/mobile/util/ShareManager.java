/*
 * Drives the app's share flow from a single shared instance: it builds the grid dialog of share
 * types, can fetch share content first, downloads the share picture, then builds per-platform
 * parameter beans and hands them to handlers from ShareHandlerFactory. The package-level listener
 * classes call back into it, so dialog events, image loads and platform results all end in methods
 * here. Mutable state is shared across those calls: shared and screenshotTaken are reset each time
 * a dialog is built, channel records the last dispatched type, and a ShareCallback set by
 * shareWithCallback receives at most one result before notifyResult clears it.
 */
package com.welveren.mobile.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.welveren.bean.ParameterToAliPayBean;
import com.welveren.bean.ParameterToQQBean;
import com.welveren.bean.ParameterToSinaWeiboBean;
import com.welveren.bean.ParameterToWeiXinBean;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.ui.home.QQShareAuthorizeActivity;
import com.welveren.gmcchh.ui.home.SinaWeiBoActivity;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.welveren.gmcchh.widget.ShareHeadDialog;
import com.calnenix.mobile.analytics.CalnenixDC;

import adapter.ShareDialogAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import app.util.ShareHandler;
import app.share3.ShareHandlerFactory;
import app.webshare.ShareCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ShareManager instance;
    /**
     * Receiver for the next result; notifyResult nulls it after one use.
     */
    private ShareCallback shareCallback;
    /**
     * Makes notifyResult forward to shareCallback; set only by shareWithCallback and cleared after
     * each result.
     */
    private boolean hasCallback = false;
    /**
     * True once a grid option other than screenshot is picked, so ShareCancelListener stays
     * silent; reset by createShareDialog.
     */
    boolean shared;
    /**
     * Last dispatched share type as text, for example "4" for type 4; ShareStateListener tags
     * platform results with it.
     */
    String channel = "";
    // 是否需要截屏
    private boolean screenshotTaken = false;
    /**
     * Used by dispatchShare when a caller passes a null ShareHandler.
     */
    private ShareHandler defaultListener = new ShareStateListener(this);

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    private ShareManager() {
    }

    /**
     * With an empty code the built-in content is shared at once; otherwise content is fetched and
     * ShareResultCallback opens the dialog or falls back to the defaults.
     */
    public void shareFromFuncCode(Activity activity, String funcCode) {
        if (TextUtils.isEmpty(funcCode)) {
            shareDefault(activity);
        } else {
            ShareDao dao = new ShareDao();
            final ProgressDialogHelper dialog = new ProgressDialogHelper(activity);
            dialog.show();
            // Any dismissal, including the ones made by ShareSuccessTask or ShareErrorTask, clears
            // the DAO.
            dialog.setOnDismissListener(new ShareDismissListener(this, dao));
            HashMap<String, Object> map = new HashMap<String, Object>();
            // The request carries the code under the key funcCode, serialised by
            // CommonUtils.toJsonString.
            map.put("funcCode", funcCode);
            dao.loadShareInfo(true, true, CommonUtils.toJsonString(map), new ShareResultCallback(this, activity, dialog));
        }
    }

    void shareDefault(Activity activity) {
        ShareDao.ShareBean bean = new ShareDao.ShareBean();
        bean.title = "示例客户端";
        bean.description = "我正在使用示例客户端，大家也来试试吧！";
        bean.url = "http://share.example/xy";
        // An empty picture makes shareTo skip the download and dispatchShare use the launcher
        // icon.
        bean.picture = "";
        // No listener is passed, so dispatchShare falls back to defaultListener.
        createShareDialog(activity, bean, null).show();
    }

    /**
     * Builds but does not show the share dialog; callers call show. It writes the default title,
     * description and url into the caller's bean where those are empty, so later reads of the bean
     * see them.
     */
    public ShareHeadDialog createShareDialog(final Activity activity, final ShareDao.ShareBean bean, final ShareHandler listener) {
        final ShareHeadDialog dialog = new ShareHeadDialog(activity);
        View layout = LayoutInflater.from(activity).inflate(R.layout.component_grid_view_of_share, null);
        GridView gridView = (GridView) layout.findViewById(R.id.gv_shareScene);
        layout.findViewById(R.id.ll_screenShot).setVisibility(View.GONE);
        // Reset for every dialog, so a previous dialog's state neither hides this one's cancel nor
        // keeps screenshot mode.
        shared = false;
        screenshotTaken = false;

        if (TextUtils.isEmpty(bean.title)) {
            bean.title = "示例客户端";
        }
        if (TextUtils.isEmpty(bean.description)) {
            bean.description = "我正在使用示例客户端，大家也来试试吧！";
        }
        if (TextUtils.isEmpty(bean.url)) {
            bean.url = "http://share.example/xy";
        }

        // Grid positions map one to one to types 0 to 7; ShareItemClickListener reads the type
        // back by position, and 7 is the screenshot option.
        final ArrayList<Integer> list = new ArrayList<Integer>();
        int[] array = {0, 1, 2, 3, 4, 5, 6, 7};
        for (int type : array) {
            list.add(type);
        }

        final ShareDialogAdapter adapter = new ShareDialogAdapter(activity, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ShareItemClickListener(this, list, bean, dialog, activity, layout, adapter, listener));
        if (!TextUtils.isEmpty(bean.sharePopupTitle)) {
            dialog.setTitle(bean.sharePopupTitle);
        } else {
            dialog.setTitle("亲，赶紧去分享吧");
        }
        dialog.addContent(layout);
        // Tapping outside dismisses the dialog, which ShareCancelListener reports as a cancel
        // unless an option has already set shared.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new ShareCancelListener(this));
        return dialog;
    }

    /**
     * Without a picture url the share goes out at once; otherwise the picture is loaded first,
     * cached in memory and on disk, and ShareImageLoadListener dispatches however the load ends.
     */
    public void shareTo(final int type, final ShareDao.ShareBean bean, final Activity activity, final ShareHandler listener) {
        if (TextUtils.isEmpty(bean.picture)) {
            dispatchShare(type, bean, activity, listener);
        } else {
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
            final ProgressDialogHelper dialog = new ProgressDialogHelper(activity);
            dialog.show();
            ImageLoader.getInstance().loadImage(bean.picture, options, new ShareImageLoadListener(this, dialog, type, bean, activity, listener));
        }
    }

    /**
     * Builds the platform parameters for one type and hands them to the matching handler. Type 3
     * opens the SMS app; 7 and unknown numbers only set channel here.
     */
    public void dispatchShare(int type, ShareDao.ShareBean bean, Activity activity, ShareHandler listener) {
        String url = bean.picture;
        String title = bean.title;
        String desc = bean.description;
        String montageStr = bean.montageStr;

        String shareImageLocalPath = "";
        Bitmap bitmapLoaded;
        // When the download note is shown and no text is given, one space separates description
        // and url in the Weibo text, for example "Try it" + " " + url.
        if (!bean.isNoShowDownload && TextUtils.isEmpty(montageStr)) {
            montageStr = " ";
        }

        Key key = new Key();
        Bitmap imageBitmap = null;
        Bitmap thumb = null;
        // Bitmap sources in order: the memory cache for the picture url, then the local file path,
        // then the launcher icon.
        List<Bitmap> cachedBitmaps = TextUtils.isEmpty(url) ? new ArrayList<Bitmap>()
                : MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
        bitmapLoaded = cachedBitmaps.isEmpty() ? null : cachedBitmaps.get(0);
        if (bitmapLoaded == null && !TextUtils.isEmpty(bean.shareImageLocalPath)) {
            bitmapLoaded = loadBitmapFromFile(bean.shareImageLocalPath);
        }
        try {
            // Fallback to the launcher icon on white; url is emptied, so the QQ and Alipay beans
            // get an empty web url.
            if (bitmapLoaded == null) {
                url = "";
                bitmapLoaded = BitmapUtils.blendWithWhite(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
                thumb = BitmapUtils.scaleToThumbnail(bitmapLoaded);
                imageBitmap = bitmapLoaded;
                url = "";
            } else {
                imageBitmap = bitmapLoaded;
                thumb = BitmapUtils.scaleToThumbnail(bitmapLoaded);
            }
            // A failure here is only tracked under the title; shareImageLocalPath then stays empty
            // and thumb or imageBitmap may be null.
            shareImageLocalPath = BitmapUtils.saveShareImage(imageBitmap, "skipwapPic");
        } catch (Exception e) {
            CalnenixDC.dcTrack(title, new String[]{"WT.err_type", e.getMessage(), "WT.sys", "error"});
        }

        // Recorded before dispatch, so ShareStateListener can tag the platform's later result with
        // this type.
        channel = String.valueOf(type);
        ShareHandlerFactory factory = ShareHandlerFactory.getInstance(key);
        if (listener == null) {
            listener = defaultListener;
        }
        // Each handler gets one of two mode numbers depending on screenshotTaken; the boolean
        // third argument separates type 2 from type 1 and type 5 from type 4.
        switch (type) {
            case 0://新浪微博
                ParameterToSinaWeiboBean sinaBean = new ParameterToSinaWeiboBean();
                sinaBean.setActivity(activity);
                sinaBean.setShareContent(desc + montageStr + bean.url);
                sinaBean.setShareTitle(title);
                sinaBean.setShareImage(thumb);
                sinaBean.setShareImageLocalPath(shareImageLocalPath);
                sinaBean.setShareClass(SinaWeiBoActivity.class);
                factory.createSinaWeiboHandler(listener).sendToSinaWeibo(screenshotTaken ? 1 : 2, sinaBean);
                break;
            case 1://微信
                ParameterToWeiXinBean weixin = new ParameterToWeiXinBean();
                weixin.setActivity(activity);
                weixin.setShareWebUrl(bean.url);
                weixin.setShareTitle(title);
                weixin.setShareDescription(desc);
                weixin.setShareImage(thumb);
                weixin.setShareImageLocalPath(shareImageLocalPath);
                factory.createWeChatHandler(listener).sendToWeiXin(screenshotTaken ? 2 : 5, weixin, false);
                break;
            case 2://朋友圈
                ParameterToWeiXinBean friend = new ParameterToWeiXinBean();
                friend.setActivity(activity);
                friend.setShareWebUrl(bean.url);
                // Type 2 uses the description as its title as well.
                friend.setShareTitle(desc);
                friend.setShareDescription(desc);
                friend.setShareImage(thumb);
                friend.setShareImageLocalPath(shareImageLocalPath);
                factory.createWeChatHandler(listener).sendToWeiXin(screenshotTaken ? 2 : 5, friend, true);
                break;
            case 3://短信
                shareSms(bean, activity);
                break;
            case 4://qq
                ParameterToQQBean qq = new ParameterToQQBean();
                qq.setActivity(activity);
                qq.setShareTitle(title);
                qq.setShareContent(desc);
                qq.setShareImageWebUrl(bean.url);
                qq.setShareImageLocalPath(shareImageLocalPath);
                // url is the picture url, or empty after the icon fallback, while the image web
                // url field receives the page url.
                qq.setShareWebUrl(url);
                qq.setShareClass(QQShareAuthorizeActivity.class);

                factory.createQQHandler(listener).sendToQQ(screenshotTaken ? 1 : 2, qq, false);
                break;
            case 5://qq空间
                ParameterToQQBean qzone = new ParameterToQQBean();
                qzone.setActivity(activity);
                qzone.setShareTitle(title);
                qzone.setShareContent(desc);
                qzone.setShareImageWebUrl(bean.url);
                qzone.setShareImageLocalPath(shareImageLocalPath);
                qzone.setShareWebUrl(url);
                qzone.setShareClass(QQShareAuthorizeActivity.class);

                factory.createQQHandler(listener).sendToQQ(screenshotTaken ? 1 : 2, qzone, true);
                break;
            case 6://支付宝
                ParameterToAliPayBean ali = new ParameterToAliPayBean();
                ali.setActivity(activity);
                ali.setShareTitle(title);
                ali.setShareContent(desc);
                ali.setShareImageWebUrl(bean.url);
                ali.setShareImageLocalPath(shareImageLocalPath);
                ali.setShareWebUrl(url);
                ali.setShareImage(thumb);

                factory.createAliPayHandler(listener).sendToAliPay(screenshotTaken ? 1 : 2, ali, false);
                break;
            default:
                break;
        }
    }

    /**
     * The body is smsContent if set, else description, then montageStr if any, then a space and
     * url if any; for example "Hi" with url u and no montageStr gives "Hi u".
     */
    void shareSms(ShareDao.ShareBean bean, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (TextUtils.isEmpty(bean.smsContent)) {
            intent.putExtra("sms_body", bean.description + (TextUtils.isEmpty(bean.montageStr) ? "" : bean.montageStr) + (TextUtils.isEmpty(bean.url) ? "" : " " + bean.url));
        } else {
            intent.putExtra("sms_body", bean.smsContent);
        }
        intent.setType("vnd.android-dir/mms-sms");
        // Reported before the SMS app opens, with channel 3, so without a callback no toast
        // appears.
        notifyResult("4", "其他", "3");
        activity.startActivity(intent);
    }

    /**
     * Stores the callback for the next result and opens the dialog; notifyResult clears it after
     * the first result from any channel.
     */
    public void shareWithCallback(ShareCallback shareCallback, Activity activity, ShareDao.ShareBean bean) {
        this.shareCallback = shareCallback;
        hasCallback = true;
        createShareDialog(activity, bean, null).show();
    }

    /**
     * Delivers one result, then always drops the callback, so any later result takes the toast
     * path.
     */
    void notifyResult(final String success, final String info, final String channel) {
        if (hasCallback && shareCallback != null) {
            shareCallback.onShareResult(success, info, channel);
            // With a callback, only code 2 messages are toasted, and never the generic failure
            // text, even when it carries hyphens or spaces.
            if (TextUtils.equals(success, "2") && !TextUtils.equals(info.replaceAll("\\-|\\s", ""), "分享失败")) {
                ToastUtils.showLongToast(info);
            }
        } else {
            // Without a callback, results on channels 7 and 3 stay silent and all others are
            // toasted.
            if (!TextUtils.equals(channel, "7") && !TextUtils.equals(channel, "3")) {
                ToastUtils.showLongToast(info);
            }
        }
        shareCallback = null;
        hasCallback = false;
    }

    /**
     * Reads the screenshot file that FileSaveUtil.prepare makes ready, shows it as a preview in
     * the dialog and switches the bean to share that file.
     */
    final void shareScreenshot(final ArrayList<Integer> list, final ShareDao.ShareBean bean,
                               final Activity activity, ShareHeadDialog dialog, View layout, ShareDialogAdapter adapter) {
        FileSaveUtil.prepare(activity);
        notifyMediaScanner(activity);
        Bitmap bitmap = loadBitmapFromFile(FileSaveUtil.saveDir + FileSaveUtil.getFileName());// 获取屏幕的bitmap
        if (bitmap != null) {
            layout.findViewById(R.id.ll_screenShot).setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) layout.findViewById(R.id.iv_screenShot);
            imageView.setImageBitmap(bitmap);
            dialog.showSpacing();
            // Emptying picture makes shareTo skip the download and dispatchShare find the file
            // through shareImageLocalPath.
            bean.picture = "";
            bean.shareImageLocalPath = FileSaveUtil.saveDir + FileSaveUtil.getFileName();
            screenshotTaken = true;
            // 截屏后不再显示截屏选项
            ArrayList<Integer> listWithoutSS = new ArrayList<Integer>();
            for (Integer i : list) {
                if (i != 7) {
                    listWithoutSS.add(i);
                }
            }
            // The adapter gets the types without 7, for example 0 to 6 from the usual list.
            adapter.setSelectedIndexes(listWithoutSS);
        } else {
            ToastUtils.showToast("截屏失败！");
        }
    }

    /**
     * Returns null when the file is missing, cannot be decoded, or reading it throws.
     */
    private Bitmap loadBitmapFromFile(String path) {
        try {
            Bitmap bitmapLoaded = null;
            if (new File(path).exists()) {
                bitmapLoaded = BitmapFactory.decodeFile(path);
            }
            return bitmapLoaded;
        } catch (Exception e) {
            return null;
        }
    }

    private void notifyMediaScanner(Activity activity) {
        // From KitKat on, the scan-file broadcast targets this one file; older versions send the
        // media-mounted broadcast with the file uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(new File(
                    FileSaveUtil.saveDir + FileSaveUtil.getFileName()))));
        } else {
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                    + FileSaveUtil.saveDir + FileSaveUtil.getFileName())));
        }

    }
}
