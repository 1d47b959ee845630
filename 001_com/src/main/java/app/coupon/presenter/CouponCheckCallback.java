/*
 * Reports a coupon check result to the view. Success and error both show the retry state, show a
 * note and refresh the screen.
 */
package app.coupon.presenter;

import app.net.ResultCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.other.coupon.data.entity.MessageBean;

class CouponCheckCallback implements ResultCallback<MessageBean>  {
    final CouponPresenterImpl presenter;

    CouponCheckCallback(CouponPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(MessageBean check) {
        presenter.view.showRetry();
        // The note is the server's desc on success and the error message on failure.
        presenter.view.showNote(check.desc);
        presenter.view.onRefresh();
    }

    @Override
    public void onError(ErrorBean error) {

        presenter.view.showRetry();
        presenter.view.showNote(error.message);
        presenter.view.onRefresh();

    }
}
