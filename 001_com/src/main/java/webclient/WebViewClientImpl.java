/*
 * Handles WebView navigation for the online service page. Links stay in this WebView only while
 * their first path segment matches lastUrl's. Other links open a separate browser activity, and
 * tel: links open an ACTION_VIEW intent. Page start and finish toggle the loading indicator and
 * set the title. A 400 header title and any load error send the host to the bundled error page.
 */
package webclient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.web.contract.OnlineServiceView;

import com.welveren.mobile.util.IntentRouter;

import brilalio.WebViewCallback;

public class WebViewClientImpl implements WebViewCallback {

    private OnlineServiceView host;
    private String lastUrl;

    public WebViewClientImpl(OnlineServiceView host) {
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // The bridge's ready signal is consumed so it never navigates the page.
        if (TextUtils.equals("jsbridge://NotificationReady", url)) {
            return true;
        }

        if (url.startsWith("tel:")) { // 如果拨打电话
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            host.getActivity().startActivity(intent);
            return true;
        }

        if (TextUtils.equals(firstPathSegment(lastUrl), firstPathSegment(url)) == false) {
            Intent intent = new Intent("com.welveren.gmcchh.BrowserActivity");
            intent.putExtra("header_title", "人工客服");
            intent.putExtra("wap_url", url);
            intent.putExtra("judge_login", false);
            IntentRouter.getInstance().startGuardedIntent(host.getActivity(), intent, true);
        } else {
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        host.getActivity().setLoadingIndicator(View.GONE);
        String title = host.getHeaderTitle();
        if (TextUtils.isEmpty(view.getTitle()) == false) {
            host.limitTitleWidth(view.getTitle());
            host.setTitle(view.getTitle());
        } else {
            host.limitTitleWidth(title);
            host.setTitle(title);
        }
        // Only the host's header title is tested for 400, not the page title.
        String lowerTitle = title.toLowerCase();
        if (lowerTitle.contains("bad request") && lowerTitle.contains("400")) {
            host.loadUrl("file:///android_asset/error.html");
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (errorCode == WebViewClient.ERROR_UNSUPPORTED_SCHEME) {
            host.showUnsupportedUrlDialog();
        }
        // Any error replaces the page, not only an unsupported scheme.
        host.loadUrl("file:///android_asset/error.html");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        host.getActivity().setLoadingIndicator(View.VISIBLE);
    }

    // Returns the first path segment, or the given url unchanged if it cannot be extracted
    protected String firstPathSegment(String url) {
        try {
            String path = Uri.parse(url).getPath();
            // For "/cs/chat", this leaves "cs/chat", and the segment is "cs". A single-segment
            // path such as "/cs" has no further slash, so substring throws and the original url is
            // returned.
            String trimmed = path.substring(1, path.length());
            url = trimmed.substring(0, trimmed.indexOf("/"));
        } catch (Exception e) {
        }
        return url;
    }

    @Override
    public void setLastUrl(String lastUrl) {
        this.lastUrl = lastUrl;
    }

}
