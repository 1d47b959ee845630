/*
 * Implements ShareCallback in three parts. It starts the activity-info load, configures the
 * WebView that shows activity content, and turns activity data into share strings. Loads go
 * through a lazily created ActivityRepositoryImpl and a fresh presenter-package
 * ActivityInfoCallback, which reports to the view field. The two string helpers keep no state and
 * touch no fields.
 */
package presenter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.ActivityInfoBean;
import com.welveren.mobile.util.DateUtils;

import base.BaseActivity;
import app.shark.listener.ShareCallback;
import model.ActivityRepository;
import model.impl.ActivityRepositoryImpl;

import java.text.ParseException;

public class ActivityPresenter implements ShareCallback {

    /**
     * Its type is callback.ActivityInfoCallback, which differs from this package's
     * ActivityInfoCallback class. It is package-private so that class can reach it.
     */
    callback.ActivityInfoCallback view;
    private ActivityRepository activityRepository;

    public ActivityPresenter(callback.ActivityInfoCallback view) {
        this.view = view;
    }

    @Override
    public void onActivityEvent(BaseActivity activity) {
        // A new callback per call, so overlapping loads each report back on their own.
        ActivityInfoCallback callback = new ActivityInfoCallback(this);
        // The repository is created on first use and reused for every later load.
        if(null == activityRepository){
            activityRepository = new ActivityRepositoryImpl();
        }
        activityRepository.loadActivityInfo(activity,callback);
    }

    @Override
    public void onPageProgress(WebView webView, int size) {
        // Settings apply in call order, and a later call for the same setting overrides an earlier
        // one.
        WebSettings settings = webView.getSettings();
        //设置默认的文本编码
        settings.setDefaultTextEncodingName("utf-8");
        settings.setJavaScriptEnabled(true);
        //渲染优先级设为高
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //不使用缓存，直接从网络加载
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //支持缩放
        settings.setSupportZoom(true);
        //显示缩放图标
        settings.setBuiltInZoomControls(true);
        //支持viewport
        settings.setUseWideViewPort(true);
        //采用概览模式
        settings.setLoadWithOverviewMode(true);
        //设置默认字体大小
        settings.setDefaultFontSize(size);
        // TEXT_AUTOSIZING exists from API 19 (KITKAT), so older devices get NORMAL here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }

        //不显示屏幕上的缩放控件
        settings.setDisplayZoomControls(false);

        // This comes after the SDK branch, so SINGLE_COLUMN is the layout algorithm that takes
        // effect on every API level.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        //隐藏滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        // A transparent color plus zero alpha on any background drawable lets whatever lies
        // beneath the WebView show through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        Drawable background = webView.getBackground();
        if (background != null) {
            background.setAlpha(0);
        }
    }

    @Override
    public String buildShareUrl(String shareText) {

        // Null or empty text is returned unchanged.
        if (!TextUtils.isEmpty(shareText)) {
            // Numbers list items by turning each "<li><p>" in turn into "<p>N.", with N counting
            // from 1. For example "<li><p>a<li><p>b" becomes "<p>1.a<p>2.b". replaceFirst reads
            // these strings as a regex and a replacement, and neither holds special characters.
            int indexFirst = shareText.indexOf("<li><p>");
            int index = 1;
            while (indexFirst > -1) {
                shareText = shareText.replaceFirst("<li><p>", "<p>" + index + ".");
                indexFirst = shareText.indexOf("<li><p>");
                index++;
            }
        }

        return shareText;
    }

    @Override
    public String buildShareText(ActivityInfoBean activityInfoBean) {
        // Stays empty if either timestamp fails to parse, because the exception skips the join.
        String date = "";
        try {
            // Both times are read as yyyyMMddHHmmss. The start is shown with its year (yyyy.MM.dd)
            // and the end without it (MM.dd), and the two are joined by "----".
            String startDate = DateUtils.formatDate(
                    DateUtils.parseDate(activityInfoBean.getBeginTime(),
                            "yyyyMMddHHmmss"), "yyyy.MM.dd");
            String endDate = DateUtils.formatDate(
                    DateUtils.parseDate(activityInfoBean.getEndTime(),
                            "yyyyMMddHHmmss"), "MM.dd");

            date = startDate + "----" + endDate;

        } catch (ParseException e) {
        }
        return date;
    }

}
