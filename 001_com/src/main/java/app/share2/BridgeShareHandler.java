/*
 * Turns share-result callbacks into toasts: success and error messages go through the bridge's
 * activity, while cancel and content messages use ToastUtils.
 */
package app.share2;

import app.util.ShareHandler;

import com.welveren.mobile.util.ToastUtils;

class BridgeShareHandler extends ShareHandler {
    final WebJsBridge bridge;

    BridgeShareHandler(WebJsBridge bridge) {
        super();
        this.bridge = bridge;
    }

    @Override
    protected void onSuccess() {
        bridge.activity.showToast("分享成功");
    }

    @Override
    protected void onClose(boolean installed) {
        // The installed flag is ignored, so the same cancel toast shows either way.
        ToastUtils.showToast("取消分享");
    }

    @Override
    protected void onContent(String content) {
        ToastUtils.showToast(content);
    }

    @Override
    protected void onError(String errorMsg) {
        bridge.activity.showToast("分享失败");
    }
}
