/*
 * Shows the message of an ErrorBean carried in obj as the view's error; obj must be a non-null
 * ErrorBean, as SmsRecommendCallback sends it.
 */
package app.ranking.presenter;

import android.os.Handler;
import android.os.Message;

import com.welveren.gmcchh.core.beans.ErrorBean;

class SmsErrorHandler extends Handler {
    final SmsSharePresenter presenter;

    SmsErrorHandler(SmsSharePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message message) {
        ErrorBean errorBean = (ErrorBean) message.obj;
        presenter.view.showError(errorBean.message);
    }
}
