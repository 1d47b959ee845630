/*
 * Shows the String carried in a message's obj as a toast; ShareQrPresenter.showToast is what sends
 * it.
 */
package app.ranking.presenter;

import android.os.Handler;
import android.os.Message;

import com.welveren.mobile.util.ToastUtils;

class ToastHandler extends Handler {
    final ShareQrPresenter presenter;

    ToastHandler(ShareQrPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message message) {
        String msg = (String) message.obj;
        ToastUtils.showToast(msg);
    }
}
