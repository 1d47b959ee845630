package app.share2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.browser.BrowserView;

/**
 * 收到注册的刷新广播（如登录成功）后重新加载页面数据
 */
public class ActionBroadcastReceiver extends BroadcastReceiver {
    private BrowserView view;

    public ActionBroadcastReceiver(BrowserView view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        view.initData();
    }
}
