/*
 * Passes a Bitmap from the message to the view's showBitmap and does nothing when obj is null.
 */
package app.ranking.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class SmsQrBitmapHandler extends Handler {
    final SmsSharePresenter presenter;

    SmsQrBitmapHandler(SmsSharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message message) {
        if(message.obj!=null){
            presenter.view.showBitmap((Bitmap)message.obj);
        }
    }
}
