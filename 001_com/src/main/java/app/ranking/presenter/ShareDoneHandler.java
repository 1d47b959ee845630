package app.ranking.presenter;

import android.os.Handler;
import android.os.Message;

class ShareDoneHandler extends Handler {
    final ShareQrPresenter presenter;

    ShareDoneHandler(ShareQrPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message message) {
        String msg = null;
        if (message.obj != null) {
            msg = (String) message.obj;
        }
        // A null message still reaches showEmpty, and refreshing is stopped afterwards either way.
        presenter.view.showEmpty(msg);
        presenter.view.hideRefreshing();
    }
}
