/*
 * Relays the activity-info result to the view held by an ActivityPresenter: success goes to
 * onActivityInfo and failure goes to onError.
 */
package presenter;

import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.other.sharkitoff.data.entity.GetActivityInfoResponseBean;

import app.callback.Callback;

class ActivityInfoCallback extends Callback<GetActivityInfoResponseBean> {
    /**
     * presenter.view is read when the reply arrives, so a view replaced on the presenter after the
     * request still gets the result.
     */
    final ActivityPresenter presenter;

    ActivityInfoCallback(ActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(GetActivityInfoResponseBean activityInfoBean) {
        presenter.view.onActivityInfo(activityInfoBean);
    }

    @Override
    public void onError(ErrorBean error) {
        presenter.view.onError(error);
    }
}
