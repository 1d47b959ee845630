/*
 * Relays a lucky-draw reply to the LuckdrawPresenter's view. Success passes the bean to
 * onLuckdrawResult, and failure passes the stored shake position and the error to onLuckdrawError.
 */
package presenter;

import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.LuckdrawResponseBean;

import app.callback.Callback;

class LuckdrawCallback extends Callback<LuckdrawResponseBean> {
    final LuckdrawPresenter presenter;
    /**
     * Kept only for the error path; onSuccess does not use it.
     */
    final int position;

    LuckdrawCallback(LuckdrawPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onSuccess(LuckdrawResponseBean luckdrawResponseBean) {
        presenter.view.onLuckdrawResult(luckdrawResponseBean);
    }

    @Override
    public void onError(ErrorBean error) {
        presenter.view.onLuckdrawError(position,error);
    }
}
