/*
 * Passes a successful icon configuration reply to the presenter's loadIconImages. On error nothing
 * happens, so no downloads start and the cache is left unchanged.
 */
package app.calleren.presenter;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.query.calleren.data.entity.HousekeeperIconDataBean;

import app.net.ResultCallback;

class IconDataCallback implements ResultCallback<HousekeeperIconDataBean> {
    final CalleRenPresenter presenter;

    IconDataCallback(CalleRenPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(HousekeeperIconDataBean data) {
        presenter.loadIconImages(data);

    }

    @Override
    public void onError(ErrorBean bean) {

    }
}
