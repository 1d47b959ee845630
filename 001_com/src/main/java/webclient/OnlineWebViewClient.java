package webclient;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welveren.gmcchh.newui.query.onlineservice.view.OnlineServiceActivity;

import app.web.contract.OnlineServiceView;
import brilalio.WebViewCallback;
import cytenor.CyteNor;

/**
 * 在线客服页面的WebViewClient，事件交给CyteNor创建的WebViewCallback处理
 */
public class OnlineWebViewClient extends WebViewClient {

    private OnlineServiceView host;

    private WebViewCallback callback;

    public OnlineWebViewClient(OnlineServiceActivity activity) {
        host = activity;
        callback = new CyteNor(host).createWebViewCallback();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return callback.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        callback.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        callback.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        callback.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * Loads url in the page and remembers it, so later links on the same path stay in this page.
     */
    public void handleUrl(String url) {
        callback.setLastUrl(url);
        host.loadUrl(url);
    }
}
