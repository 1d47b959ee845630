/*
 * Shows a Bitmap carried in a message's obj on the ShareQrPresenter's view and ignores messages
 * whose obj is null.
 */
package app.ranking.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class QrBitmapHandler extends Handler {
    final ShareQrPresenter presenter;

    QrBitmapHandler(ShareQrPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.obj != null) {
            // The cast requires any non-null obj to be a Bitmap.
            presenter.view.showQrCode((Bitmap) message.obj);
        }
    }
}
