/*
 * Reports a gift attempt to the view in the same three steps for success and failure: retry state,
 * a note, then a refresh.
 */
package app.coupon.presenter;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.other.coupon.data.entity.MessageBean;

class CouponGiftCallback implements ResultCallback<MessageBean> {
    final CouponPresenterImpl presenter;

    CouponGiftCallback(CouponPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(MessageBean gift) {
        presenter.view.showRetry();
        // On success the note is the reply's desc, and on error it is the error's message.
        presenter.view.showNote(gift.desc);
        presenter.view.onRefresh();
    }

    @Override
    public void onError(ErrorBean error) {

        presenter.view.showRetry();
        presenter.view.showNote(error.message);
        presenter.view.onRefresh();

    }
}
