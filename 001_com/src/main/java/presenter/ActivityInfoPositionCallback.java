/*
 * Relays an activity-info reload started by a shake to the LuckdrawPresenter's view. Success
 * passes the bean to onActivityInfoLoaded, and failure is reported as a draw error at the stored
 * position.
 */
package presenter;

import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.GetActivityInfoResponseBean;

import app.callback.Callback;

class ActivityInfoPositionCallback extends Callback<GetActivityInfoResponseBean> {
    final LuckdrawPresenter presenter;
    /**
     * The shake's luckNumber, used only on failure; the success path ignores it.
     */
    final int position;

    ActivityInfoPositionCallback(LuckdrawPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void onSuccess(GetActivityInfoResponseBean activityInfoBean) {
        presenter.view.onActivityInfoLoaded(activityInfoBean);
    }

    @Override
    public void onError(ErrorBean error) {
        presenter.view.onLuckdrawError(position,error);
    }
}
