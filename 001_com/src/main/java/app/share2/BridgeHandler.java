/*
 * Runs bridge work on the Looper of the thread that creates it. Message 0 calls the page's
 * appCallback with an escaped string, 1 loads a URL into the activity, and 2 hands the share
 * payload to loadAndShare. Senders post from JavaScript-interface threads, so the WebView and UI
 * calls happen here instead.
 */
package app.share2;

import android.os.Handler;
import android.os.Message;

import java.util.Locale;

class BridgeHandler extends Handler {
    final WebJsBridge bridge;

    BridgeHandler(WebJsBridge bridge) {
        super();
        this.bridge = bridge;
    }



    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // 回调 JS
                String response = (String) msg.obj;
                bridge.activity.loadUrl("javascript:appCallback('" + quoteJs(response) + "')");
                break;
            case 2:
                // 加载图片并分享
                int type = msg.arg1;
                String responseShareBean = (String) msg.obj;
                bridge.loadAndShare(type, responseShareBean);
                break;
            case 1:
                // 直接加载 URL
                String url = (String) msg.obj;
                bridge.activity.loadUrl(url);
                break;
            default:
                break;
        }

    }

    private static String quoteJs(String s) {
        String value = String.valueOf(s);
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c == '>'
                    || c == '&' || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
