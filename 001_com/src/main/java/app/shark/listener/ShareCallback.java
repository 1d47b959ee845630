package app.shark.listener;

import android.webkit.WebView;

import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.ActivityInfoBean;

import base.BaseActivity;

/**
 * 分享回调接口，应用依赖此模块依赖调用此接口.
 */
public interface ShareCallback {
    /**
     * 更新webview加载进度
     *
     * @param progress 进度加载到多少%
     */
    public void onPageProgress(WebView webview, int progress);

    /**
     * 活动页面的事件回调
     *
     * @param activity 当前页面的activity
     */
    public void onActivityEvent(BaseActivity activity);

    /**
     * 构建分段路由的地址
     *
     * @param text 需要分享的内容，如果不需要分享的运营商或者小区，直接将此地址赋给分享地址
     */
    public String buildShareUrl(String text);

    /**
     * 构建短信分享内容
     *
     * @param info 当前加载的活动信息，此变量可能为空
     */
    public String buildShareText(ActivityInfoBean info);
}
