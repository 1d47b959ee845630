/*
 * Relays the winning-record reply to the WinningRecordPresenter's view. Success hands the bean to
 * onWinningRecords, and failure passes the error to onError.
 */
package presenter;

import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.GetWinningRecordResponseBean;

import app.callback.Callback;

class WinningRecordCallback extends Callback<GetWinningRecordResponseBean> {
    /**
     * The view is read from this presenter when the reply arrives, not captured at construction.
     */
    final WinningRecordPresenter presenter;

    WinningRecordCallback(WinningRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(GetWinningRecordResponseBean winningRecordResponseBean) {
        presenter.view.onWinningRecords(winningRecordResponseBean);
    }

    @Override
    public void onError(ErrorBean error) {
        presenter.view.onError(error);
    }
}
